package com.fenriTor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BibleTabHostTest extends EmbeddedActivities {
	static final String CHAPTER = "https://smart.tvchannel.example/Bible/bibleview_android.asp?volume_idx=1&jang_idx=2";

	static BibleTabHost open(Intent intent) {
		return Robolectric.buildActivity(BibleTabHost.class, intent).setup().get();
	}

	static Activity shownTab() {
		return BibleTabHost.bibleTabHost.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void bibleTabShowsAChapterInTheFontSize() {
		C.biblefontSize = 18;
		open(new Intent());
		assertEquals("Bible", BibleTabHost.tabHost.getCurrentTabTag());
		Bible bible = (Bible) BibleGroup.group.getLocalActivityManager().getCurrentActivity();
		assertEquals("https://smart.tvchannel.example/Bible/biblemain_android.asp", loaded(bible, R.id.bible_webView));
		click(bible, R.id.bible_webView, CHAPTER);
		assertEquals(CHAPTER, C.autourl);
		assertEquals(CHAPTER + "&fsize=18", loaded(bible, R.id.bible_webViewDetail));
		assertEquals(View.VISIBLE, bible.webViewDetail.getVisibility());
		bible.findViewById(R.id.bible_backbtn).performClick();
		assertEquals(View.VISIBLE, bible.webView.getVisibility());
	}

	@Test
	public void bibleSearchTabOpensAHitInItsDetailView() {
		open(new Intent());
		BibleTabHost.tabHost.setCurrentTabByTag("Search");
		BibleSearch search = (BibleSearch) shown(BibleSearchGroup.group, BibleSearchGroup.group.history);
		assertEquals("https://smart.fgtv.com/bible/biblesearch.asp", loaded(search, R.id.bible_search));
		String hit = "https://smart.fgtv.com/bible/biblesearch_view.asp?volume_idx=43&keyword=word";
		click(search, R.id.bible_search, hit);
		assertEquals(hit, loaded(search, R.id.bible_search_webViewDetail));
		assertEquals(View.INVISIBLE, search.findViewById(R.id.bible_search).getVisibility());
	}

	@Test
	public void bookmarkTabAsksForLoginThenOpensAChapterInANewBibleHost() {
		open(new Intent());
		BibleTabHost.tabHost.setCurrentTabByTag("Bookmark");
		assertEquals("Bible", BibleTabHost.tabHost.getCurrentTabTag());
		confirm();
		Intent login = assertStarted(SermonLogin.class, null);
		assertEquals("biblebookmark Bookmark", login.getStringExtra("subTabMenu") + " " + login.getStringExtra("subTabMenu2"));
		C.LOGIN_FLAG = true;
		BibleTabHost.tabHost.setCurrentTabByTag("Bookmark");
		Activity bookmark = shownTab();
		assertEquals("https://smart.tvchannel.example/Bible/biblebookmark.asp", loaded(bookmark, R.id.bible_webView));
		click(bookmark, R.id.bible_webView, CHAPTER);
		Intent chapter = assertStarted(BibleTabHost.class, "Bible");
		open(chapter);
		assertEquals(CHAPTER + "&fsize=16", loaded((Bible) Bible.bContext, R.id.bible_webView));
	}

	@Test
	public void settingTabFontLinkSetsTheSizeAndSavesIt() {
		Robolectric.buildActivity(Intro.class).create();
		SQLiteDatabase db = new DbOpen(RuntimeEnvironment.getApplication(), "fgtv.db").getWritableDatabase();
		db.execSQL("INSERT INTO USERINFO(userid, userpw, userfsize) VALUES (?, ?, ?)", new Object[] {"kim", "pw1", 13});
		open(new Intent());
		BibleTabHost.tabHost.setCurrentTabByTag("setting");
		Activity setting = shownTab();
		assertEquals("https://smart.ministry.example/Bible/biblesetting.asp?fsize=13", loaded(setting, R.id.bible_webView));
		click(setting, R.id.bible_webView, "https://smart.ministry.example/Bible/biblesetting.asp?mode=SAVE&fsize=20");
		assertEquals(20, C.biblefontSize);
		assertEquals("kim,pw1,20;", SettingTabHostTest.rows(new DbOpen(RuntimeEnvironment.getApplication(), "fgtv.db").getWritableDatabase(),
				"SELECT userid, userpw, userfsize FROM USERINFO"));
	}
}
