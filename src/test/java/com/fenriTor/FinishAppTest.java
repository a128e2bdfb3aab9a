/*
 * Sets login and display values in C and leaves through Intro's back press. It then clears C with
 * resetC and creates Intro again, and expects every value back. So the back press has to save
 * exactly what a fresh start reads.
 */
package com.fenriTor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FinishAppTest extends TabScreens {

	@Test
	public void leavingTheAppSavesThePreferencesTheNextStartReads() {
		Intro first = Robolectric.buildActivity(Intro.class).create().get();
		C.id = "kim";
		C.pwd = "pw1";
		C.autologin = "YES";
		C.LOGIN_FLAG = true;
		C.NETWORK_FLAG = false;
		C.biblefontSize = 20;
		first.onBackPressed();
		resetC();
		Robolectric.buildActivity(Intro.class).create();
		assertEquals("kim pw1 YES true false 20",
				C.id + " " + C.pwd + " " + C.autologin + " " + C.LOGIN_FLAG + " " + C.NETWORK_FLAG + " " + C.biblefontSize);
	}
}
