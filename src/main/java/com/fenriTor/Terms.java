package com.fenriTor;

/**
 * Terms-of-use page (Setting's mode=USE link). Like CustomerService, its URL comes from the "url"
 * extra of the launching intent, and back navigation goes through SettingGroup.
 */
public class Terms extends CustomerService {
}
