/*
 * Runs Intro's start with saved login values and checks what IntroTask leaves behind. It covers
 * the church lists in C.arrChurch1 and C.arrChurch2, the login state, the agreed type, and a font
 * file written under a relative path. setUp pauses animations, reports free storage and clears the
 * C fields the assertions read. start writes the preferences before Intro is created, so the
 * hidden login page is built from them.
 */
package com.fenriTor;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** Intro's start (IntroTask, run once the hidden login page has loaded) against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	static final File FONT = new File("data/data/com.fgtv/font/DroidSans-Bold.ttf"); // relative, as the app writes it

	@Before
	public void setUp() {
		ShadowChoreographer.setPaused(true); // the intro's animations would keep the looper busy
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2000000, 786432, 786432); // 3 GiB free (4 KiB blocks), as on a device
		// Cleared so every value checked later comes from the start itself.
		C.id = C.pwd = C.autologin = null;
		C.LOGIN_FLAG = false;
		// Preset to "A" so a later "B" shows the start read the agreed type.
		C.AGREE_TYPE = "A";
		C.arrChurch1 = C.arrChurch2 = null;
	}

	/** Builds Intro with the saved login, lets its hidden login page finish and waits for IntroTask. */
	static SharedPreferences start(String id, String pwd) throws InterruptedException {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FGTV", 0);
		// commit writes synchronously, so the values are on disk before Intro's onCreate reads
		// them.
		prefs.edit().putString("id", id).putString("pwd", pwd).putBoolean("loginFlag", true).commit();
		IntroStartTest.runIntroTask(Robolectric.buildActivity(Intro.class).create().get());
		return prefs;
	}

	/**
	 * The first field is the list size; for example "2 강남성전 ..." means C.arrChurch1 holds two
	 * entries and shows the first.
	 */
	static String church(ArrayList<LocationData> list, int i) {
		LocationData d = list.get(i);
		return list.size() + " " + d.posts + " " + d.phones + " " + d.address + " " + d.pastors + " " + d.latitudes + " " + d.longitudes;
	}

	@Test
	public void startFillsTheChurchListsLogsInTheSavedMemberSavesTheFontAndReadsTheAgreedType() throws Exception {
		// Removed first so the length checks prove the start wrote the font file again.
		FONT.delete();
		SharedPreferences prefs = start("kim.sarah@example.org", "p&ss w=rd?");
		assertEquals("2 강남성전 02-555-0101 서울시 강남구 예시로 12 박요한 37.4979 127.0276", church(C.arrChurch1, 0));
		assertEquals("3 대전교회 042-555-0203 대전시 서구 예제대로 9 윤마가 36.3504 127.3845", church(C.arrChurch2, 2));
		assertTrue(C.LOGIN_FLAG);
		assertEquals("kim.sarah@example.org YES", C.id + " " + C.autologin);
		assertEquals("B", C.AGREE_TYPE);
		assertEquals(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf").length(), FONT.length()); // settings.json's font
		// The size saved under fontFileSize must equal the length of the file just written.
		assertEquals(FONT.length(), prefs.getInt("fontFileSize", 0));
		assertNotNull(C.applyFont());
	}

	@Test
	public void startLogsOutASavedMemberWhosePasswordIsWrong() throws Exception {
		// Wrong password: the start logs out, C.id and C.pwd become empty strings (null would
		// print as "null") and autologin becomes NO.
		start("hong", "grace12");
		assertFalse(C.LOGIN_FLAG);
		assertEquals("[] [] NO", "[" + C.id + "] [" + C.pwd + "] " + C.autologin);
	}

	@Test
	public void theLoginPageGetsEncodedValuesAndFinishedPagesStartOneTaskThatStopsWithTheScreen() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("FGTV", 0).edit().putString("id", "hong").putString("pwd", "a&b c").commit();
		ActivityController<Intro> controller = Robolectric.buildActivity(Intro.class).create();
		Intro intro = controller.get();
		// The password "a&b c" must reach the login page form-encoded, with & as %26 and the space
		// as +, and auto_login is YES.
		assertTrue(TabScreens.loaded(intro, R.id.intro_webView).endsWith("?memberId=hong&passwd=a%26b+c&auto_login=YES"));
		// A redirected page finishes first; runIntroTask then finishes the login page itself, yet
		// only one Main is started.
		TabScreens.finished(intro, R.id.intro_webView, "https://smart.service.example/comsmart/redirected.asp");
		IntroStartTest.runIntroTask(intro); // the page it redirected to finishes too
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		assertEquals("Main -", TabScreens.target(TabScreens.next()) + " " + TabScreens.target(TabScreens.next()));
		controller.destroy();
		Handler handler = ReflectionHelpers.getField(intro, "innerHandler");
		// After destroy, no animation message 1 to 6 may stay queued on the intro's handler.
		for (int what = 1; what <= 6; what++) assertFalse(handler.hasMessages(what)); // the intro animations
	}
}
