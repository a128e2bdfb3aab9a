/*
 * Robolectric tests of the Bible tab host opened through the inherited helpers. They cover the
 * Bible tab's font size, the Search tab's detail view, the Bookmark tab behind login, and the
 * setting tab that saves the font size.
 */
package com.fenriTor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BibleTabHostTest extends TabScreens {
	/**
	 * A chapter link reused by two tests; the screens show it with the font size appended as an
	 * fsize parameter.
	 */
	static final String CHAPTER = "https://smart.tvchannel.example/Bible/bibleview_android.asp?volume_idx=1&jang_idx=2";

	@Test
	public void bibleTabShowsAChapterInTheFontSize() {
		// The size set in C before opening shows up as fsize=18 in the detail URL, and the clicked
		// link is kept in C.autourl.
		C.biblefontSize = 18;
		open(BibleTabHost.class, null);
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
		// The Search tab's group shows BibleSearch; a clicked hit loads in its detail view while
		// the search view turns invisible.
		open(BibleTabHost.class, null);
		BibleTabHost.tabHost.setCurrentTabByTag("Search");
		BibleSearch search = (BibleSearch) shown(BibleSearchGroup.group);
		assertEquals("https://smart.fgtv.com/bible/biblesearch.asp", loaded(search, R.id.bible_search));
		String hit = "https://smart.fgtv.com/bible/biblesearch_view.asp?volume_idx=43&keyword=word";
		click(search, R.id.bible_search, hit);
		assertEquals(hit, loaded(search, R.id.bible_search_webViewDetail));
		assertEquals(View.INVISIBLE, search.findViewById(R.id.bible_search).getVisibility());
	}

	@Test
	public void bookmarkTabAsksForLoginThenOpensAChapterInANewBibleHost() {
		open(BibleTabHost.class, null);
		BibleTabHost.tabHost.setCurrentTabByTag("Bookmark");
		assertEquals("Bible", BibleTabHost.tabHost.getCurrentTabTag());
		// Without login, Bookmark leaves the Bible tab selected, and confirming starts the login
		// screen with the bookmark tab names as extras. With C.LOGIN_FLAG set, the tab loads, and
		// a chapter click starts a new host that shows the chapter with fsize=16.
		confirm();
		Intent login = started("SermonLogin");
		assertEquals("biblebookmark Bookmark", login.getStringExtra("subTabMenu") + " " + login.getStringExtra("subTabMenu2"));
		C.LOGIN_FLAG = true;
		Activity bookmark = select(BibleTabHost.bibleTabHost, "Bookmark");
		assertEquals("https://smart.tvchannel.example/Bible/biblebookmark.asp", loaded(bookmark, R.id.bible_webView));
		click(bookmark, R.id.bible_webView, CHAPTER);
		Robolectric.buildActivity(BibleTabHost.class, started("BibleTabHost Bible")).setup();
		assertEquals(CHAPTER + "&fsize=16", loaded((Bible) Bible.bContext, R.id.bible_webView));
	}

	@Test
	public void settingTabFontLinkSetsTheSizeAndSavesIt() {
		Robolectric.buildActivity(Intro.class).create();
		// The stored user's size 13 goes to the setting page, and a SAVE link with fsize=20
		// updates both C.biblefontSize and that user's row.
		db("fgtv.db").execSQL("INSERT INTO USERINFO(userid, userpw, userfsize) VALUES (?, ?, ?)", new Object[] {"kim", "pw1", 13});
		open(BibleTabHost.class, null);
		Activity setting = select(BibleTabHost.bibleTabHost, "setting");
		assertEquals("https://smart.ministry.example/Bible/biblesetting.asp?fsize=13", loaded(setting, R.id.bible_webView));
		click(setting, R.id.bible_webView, "https://smart.ministry.example/Bible/biblesetting.asp?mode=SAVE&fsize=20");
		assertEquals(20, C.biblefontSize);
		assertEquals("kim,pw1,20;", rows(db("fgtv.db"),
				"SELECT userid, userpw, userfsize FROM USERINFO"));
	}
}
