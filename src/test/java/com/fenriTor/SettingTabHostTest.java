/*
 * Covers SettingTabHost and the screens inside its tabs. It checks the start pages and that the
 * Home tab returns to Main. It checks setting links to the network flag box, customer service and
 * terms, and push choices saved to a database and synced with the device token. It also checks
 * login and logout links that set C and saved state, and search results routed to other sections.
 * Screens inside a tab are read back through shown on SettingGroup or SearchGroup.
 */
package com.fenriTor;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import com.google.firebase.iid.FirebaseInstanceId;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingTabHostTest extends TabScreens {
	static final String SETTING = "https://mobile.church.example/myinfo/setting.asp?version=A9";

	@Test
	public void tabsOpenTheirPagesAndHomeReturnsToMain() {
		open(SettingTabHost.class, null);
		assertEquals("setting", SettingTabHost.tabHost.getCurrentTabTag());
		assertEquals(SETTING, loaded(Setting.setting, R.id.setting_webView));
		SettingTabHost.tabHost.setCurrentTabByTag("bookmark");
		assertEquals("https://smart.mediaportal.example/myinfo/bookmark.asp",
				loaded(shown(BookmarkGroup.group), R.id.bookmark_webView));
		SettingTabHost.tabHost.setCurrentTabByTag("Home");
		// Home starts Main and finishes the host, while the tab host stays on bookmark.
		assertEquals("bookmark", SettingTabHost.tabHost.getCurrentTabTag());
		assertEquals("Main", nextTarget());
		assertTrue(SettingTabHost.settingTabHost.isFinishing());
	}

	@Test
	public void settingLinksOpenNetworkFlagCustomerServiceAndTerms() {
		open(SettingTabHost.class, null);
		// mode=3G shows the network flag screen in the setting tab; its box starts checked and one
		// click clears C.NETWORK_FLAG.
		click(Setting.setting, R.id.setting_webView, "https://mobile.church.example/myinfo/setting.asp?mode=3G");
		CheckBox box = (CheckBox) shown(SettingGroup.group).findViewById(R.id.networkflag_chBox);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(C.NETWORK_FLAG);
		String customer = "https://mobile.church.example/myinfo/customer.asp?mode=CUSTOMER";
		// Customer service and terms links open in the same customerservice_webView, each loading
		// the clicked address.
		click(Setting.setting, R.id.setting_webView, customer);
		assertEquals(customer, loaded(shown(SettingGroup.group), R.id.customerservice_webView));
		String use = "https://mobile.church.example/myinfo/terms.asp?mode=USE";
		click(Setting.setting, R.id.setting_webView, use);
		assertEquals(use, loaded(shown(SettingGroup.group), R.id.customerservice_webView));
	}

	@Test
	public void pushSavesTheChosenMenusAndSyncsThemWithTheDeviceToken() {
		// The token is set before the push page because the sync address carries it as device_id.
		FirebaseInstanceId.getInstance().setToken("tok1");
		open(SettingTabHost.class, null);
		String push = "https://mobile.church.example/myinfo/push.asp?mode=PUSH";
		click(Setting.setting, R.id.setting_webView, push);
		assertSame(Push.push, shown(SettingGroup.group));
		assertEquals(push, loaded(Push.push, R.id.push_webView));
		// The finished page's query gives each menu as Y or N; only the Y rows are stored, so
		// sermon is left out and the sync link lists |notice|news.
		finished(Push.push, R.id.push_webView, "https://mobile.church.example/myinfo/push.asp?notice=Y&sermon=N&news=Y");
		assertEquals("notice,Y;news,Y;", rows(db("FGTV.db"), "SELECT name, flag FROM push"));
		assertEquals("https://push.ministry-app.example/fgtv/sync_pushmenu.php?device_kind=A&device_id=tok1&push_menu=|notice|news",
				loaded(Push.push, R.id.push_returnWebView));
		SettingGroup.group.back();
		click(Setting.setting, R.id.setting_webView, push);
		// Reopening push appends each stored menu to the push address, here &notice=Y&news=Y.
		assertEquals(push + "&notice=Y&news=Y", loaded(Push.push, R.id.push_webView));
	}

	@Test
	public void loginAndLogoutPagesSetTheStateAndSaveIt() {
		Robolectric.buildActivity(Intro.class).create();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FGTV", 0);
		prefs.edit().putString("id", "kim").putString("pwd", "pw1").putString("autologin", "YES").commit();
		CookieSyncManager.createInstance(RuntimeEnvironment.getApplication()); // on a device, any WebView allows getInstance
		open(SettingTabHost.class, "login");
		assertEquals("https://smart.fgtv.com/myinfo/login_android_p.asp", loaded(Login.login, R.id.login_webView));
		// A login_ok link fills C from its return values and stores the login as a USERINFO row.
		click(Login.login, R.id.login_webView, "https://smart.fgtv.com/myinfo/login_ok.asp?return_memberId=kim&return_passwd=pw1&return_auto_login=YES");
		assertEquals("kim pw1 YES true", C.id + " " + C.pwd + " " + C.autologin + " " + C.LOGIN_FLAG);
		assertEquals("kim,pw1,13;", rows(db("fgtv.db"), "SELECT userid, userpw, userfsize FROM USERINFO"));
		// A FAIL result clears only the login flag.
		click(Login.login, R.id.login_webView, "https://smart.fgtv.com/myinfo/login_result.asp?result=FAIL");
		assertFalse(C.LOGIN_FLAG);
		// An empty return_passwd leaves C.pwd empty (hence two spaces) with autologin NO, yet the
		// login flag is still set.
		click(Login.login, R.id.login_webView, "https://smart.fgtv.com/myinfo/login_ok.asp?return_memberId=kim&return_passwd=&return_auto_login=NO");
		assertEquals("kim  NO true", C.id + " " + C.pwd + " " + C.autologin + " " + C.LOGIN_FLAG);
		// A finished page with state=LOGIN logs in like a clicked login_ok link and replaces the
		// USERINFO row, leaving only the new id.
		finished(Login.login, R.id.login_webView, "https://smart.fgtv.com/myinfo/login_android_p.asp?state=LOGIN&return_memberId=lee&return_passwd=pw2&return_auto_login=YES");
		assertEquals("lee pw2 YES true", C.id + " " + C.pwd + " " + C.autologin + " " + C.LOGIN_FLAG);
		assertEquals("lee,pw2;", rows(db("fgtv.db"), "SELECT userid, userpw FROM USERINFO"));
		String logoff = "https://smart.fgtv.com/myinfo/logoff_android_p.asp";
		// The logoff link loads in place, nulls id and password, sets autologin NO, drops the
		// login flag and removes all three preference keys.
		click(Login.login, R.id.login_webView, logoff);
		assertEquals(logoff, loaded(Login.login, R.id.login_webView));
		assertEquals("null null NO false", C.id + " " + C.pwd + " " + C.autologin + " " + C.LOGIN_FLAG);
		assertFalse(prefs.contains("id") || prefs.contains("pwd") || prefs.contains("autologin"));
	}

	@Test
	public void searchShowsMoreResultsAndSendsHitsToTheirScreens() {
		C.searchDirectURL = "https://smart.church-tv.example/search/search.asp?keyword=grace";
		open(SettingTabHost.class, "search");
		Search s = Search.search;
		assertEquals("https://smart.church-tv.example/search/search.asp?keyword=grace", loaded(s, R.id.search_webView));
		// The search screen loads C.searchDirectURL once and then sets it back to null.
		assertNull(C.searchDirectURL);
		String more = "https://smart.church-tv.example/search/search.asp?mode=SEARCHMORE&keyword=grace";
		// A SEARCHMORE link opens in the second web view, which replaces the first with GONE
		// rather than INVISIBLE.
		click(s, R.id.search_webView, more);
		assertEquals(more, loaded(s, R.id.search_webViewMore));
		assertEquals(View.VISIBLE, s.findViewById(R.id.search_webViewMore).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.search_webView).getVisibility());
		// Each strmenuorder value picks a host and tab, and the clicked result becomes
		// C.directURL, except CHURCHINFO2, which sets C.worshipDirectURL.
		route(s, R.id.search_webViewMore, "strmenuorder=JOSERMON&idx=1 > JoTabHost Sermon d", "strmenuorder=LEESERMON&idx=2 > LeeTabHost Sermon d",
				"strmenuorder=DirectArticleViewXib&idx=3 > NewsTabHost news d", "strmenuorder=DirectPhotoViewXib&idx=4 > NewsTabHost news d",
				"strmenuorder=TVNEWS&idx=5 > NewsTabHost tvnews d", "strmenuorder=CHURCHINFO2 > ChurchTabHost worshipinfo w");
		// The back button shows the first result list again.
		s.findViewById(R.id.search_backbtn).performClick();
		assertEquals(View.VISIBLE, s.findViewById(R.id.search_webView).getVisibility());
	}
}
