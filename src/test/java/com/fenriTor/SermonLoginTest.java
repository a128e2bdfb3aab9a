/*
 * Checks that logging in after a meeting tab's login question comes back to that meeting. logIn
 * confirms the pending dialog and opens the SermonLogin it started. It then clicks a login_ok link
 * whose return values fill C.id, C.pwd and C.autologin and set C.LOGIN_FLAG.
 */
package com.fenriTor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SermonLoginTest extends TabScreens {
	static final String RETURN = "https://smart.church-tv.example/myinfo/login_ok.asp?return_memberId=kim&return_passwd=pw1&return_auto_login=YES";

	/** Logs in on the SermonLogin screen the login question opened. */
	static void logIn() {
		confirm();
		SermonLogin login = Robolectric.buildActivity(SermonLogin.class, started("SermonLogin")).setup().get();
		assertEquals("https://smart.church-tv.example/myinfo/login_android.asp", loaded(login, R.id.sermonlogin_webView));
		click(login, R.id.sermonlogin_webView, RETURN);
		assertEquals("kim pw1 YES true", C.id + " " + C.pwd + " " + C.autologin + " " + C.LOGIN_FLAG);
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginFromAMeetingPageOpensThatMeetingTab() {
		Robolectric.buildActivity(LeeTabHost.class).setup();
		LeeTabHost.tabHost.setCurrentTabByTag("Meeting");
		// Logged out, choosing Meeting is refused: the host stays on Sermon and a login question
		// is left open for logIn to confirm.
		assertEquals("Sermon", LeeTabHost.tabHost.getCurrentTabTag());
		logIn();
		// The intent started after login reopens LeeTabHost, this time on Meeting.
		Robolectric.buildActivity(LeeTabHost.class, started("LeeTabHost Meeting")).setup();
		assertEquals("Meeting", LeeTabHost.tabHost.getCurrentTabTag());

		// Logged out again, so JoTabHost asks too; after this login JoTabHost Meeting is started
		// directly.
		C.LOGIN_FLAG = false;
		Robolectric.buildActivity(JoTabHost.class).setup();
		JoTabHost.tabHost.setCurrentTabByTag("Meeting");
		logIn();
		assertEquals("JoTabHost Meeting", nextTarget());
	}
}
