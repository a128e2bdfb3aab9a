/*
 * Empty activity used as the content of the hidden tab and the Home tab.
 */
package com.fenriTor;

import android.app.Activity;

public class BlankActivity extends Activity {
}
