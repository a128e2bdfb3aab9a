/*
 * Holds one search summary row: volume name, index and match count as strings.
 */
package com.fenriTor;

class BibleSearchNewData {
	String volumeName, searchCount;
    String volumeIdx;
}
