package com.fenriTor;

import static org.junit.Assert.*;

import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SermonLoginTest extends EmbeddedActivities {
	static final String RETURN = "https://smart.church-tv.example/myinfo/login_ok.asp?return_memberId=kim&return_passwd=pw1&return_auto_login=YES";

	/** Logs in on the SermonLogin screen the login question opened, and returns the intent it starts next. */
	static Intent logIn() {
		confirm();
		Intent intent = assertStarted(SermonLogin.class, null);
		SermonLogin login = Robolectric.buildActivity(SermonLogin.class, intent).setup().get();
		assertEquals("https://smart.church-tv.example/myinfo/login_android.asp", loaded(login, R.id.sermonlogin_webView));
		click(login, R.id.sermonlogin_webView, RETURN);
		assertEquals("kim pw1 YES true", C.id + " " + C.pwd + " " + C.autologin + " " + C.LOGIN_FLAG);
		assertTrue(login.isFinishing());
		return nextStarted();
	}

	@Test
	public void loginFromAMeetingPageOpensThatMeetingTab() {
		Robolectric.buildActivity(LeeTabHost.class).setup();
		LeeTabHost.tabHost.setCurrentTabByTag("Meeting");
		assertEquals("Sermon", LeeTabHost.tabHost.getCurrentTabTag());
		Intent lee = logIn();
		assertEquals(LeeTabHost.class.getName() + " Meeting", lee.getComponent().getClassName() + " " + lee.getStringExtra("tabId"));
		Robolectric.buildActivity(LeeTabHost.class, lee).setup();
		assertEquals("Meeting", LeeTabHost.tabHost.getCurrentTabTag());

		C.LOGIN_FLAG = false;
		Robolectric.buildActivity(JoTabHost.class).setup();
		JoTabHost.tabHost.setCurrentTabByTag("Meeting");
		Intent jo = logIn();
		assertEquals(JoTabHost.class.getName() + " Meeting", jo.getComponent().getClassName() + " " + jo.getStringExtra("tabId"));
	}
}
