package com.fenriTor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.webkit.WebView;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SitemapTest extends EmbeddedActivities {
	static final String MAP = "https://www.broadcast.example/search/sitemap.asp?sitemapmode=";

	/** Opens the sitemap as Main and Home do: SettingTabHost's tab "sitemap", shown in the setting tab. */
	static Sitemap open() {
		Robolectric.buildActivity(SettingTabHost.class, new Intent().putExtra("tabId", "sitemap")).setup();
		assertEquals("setting", SettingTabHost.tabHost.getCurrentTabTag());
		Sitemap s = (Sitemap) shown(SettingGroup.group, SettingGroup.group.history);
		assertEquals("https://www.broadcast.example/search/sitemap.asp?version=V1.3.7", loaded(s, R.id.sitemap_webView));
		return s;
	}

	@Test
	public void sitemapLinksOpenTheirHostsAndTabs() {
		Sitemap s = open();
		String[][] routes = { // link, host, tab, C field set to the link
				{"JOSERMON", "JoTabHost", "Sermon", ""}, {"JOBIBLELESSION", "JoTabHost", "BibleLesson", ""},
				{"JORECENTLYWORSHIP1", "JoTabHost", "Recently", ""}, {"JORECENTLYWORSHIP2", "JoTabHost", "Recently", "d"},
				{"LEESERMON", "LeeTabHost", "Sermon", ""}, {"LEERECENTLYWORSHIP", "LeeTabHost", "Recently", ""},
				{"LEEWEDNESDAYWORSHIP", "LeeTabHost", "WedsdayLesson", ""},
				{"CHURCHWEEKLYWORSHIP", "WeeklySermonTabHost", "SundayWorship", ""},
				{"WEEK&u=church_wed_sat_worship.asp", "WeeklySermonTabHost", "WednesdayWorship", "d"},
				{"WEEK&u=church_allnight_worship.asp", "WeeklySermonTabHost", "AllNightWorship", "d"},
				{"WEEK&u=church_area_worship.asp", "WeeklySermonTabHost", "AreaWorship", "d"},
				{"NEWS&u=article_photo.asp", "NewsTabHost", "news", "d"}, {"NEWS&u=tv_news_android.asp", "NewsTabHost", "tvnews", ""},
				{"NEWS&u=church_screen.asp", "NewsTabHost", "Screen", ""}, {"FAMILYNEWS", "NewsTabHost", "FamliyNews", ""},
				{"BELIEF1", "ChurchTabHost", "belief", ""}, {"BELIEF2", "ChurchTabHost", "belief", ""},
				{"BELIEF3", "ChurchTabHost", "belief", "d"}, {"BELIEF5", "ChurchTabHost", "belief", "d"},
				{"BELIEF6", "ChurchTabHost", "belief", "d"}, {"VODINFO", "ChurchTabHost", "vodinfo", ""},
				{"VOD", "ChurchTabHost", "vod", ""}, {"WORSHIPINFO3", "ChurchTabHost", "worshipinfo", "w"},
				{"BIBLE", "BibleTabHost", "Bible", ""}, {"JOTODAY", "StudioTabHost", "pray", ""},
				{"HYMNLIST", "StudioTabHost", "choirHymn", ""}, {"CCMMAIN", "StudioTabHost", "ccm", ""},
				{"DONATE", "DonateTabHost", "info", ""}, {"TDDONATE", "DonateTabHost", "thanks", ""},
				{"GDDONATE", "DonateTabHost", "general", ""}, {"ESDONATE", "DonateTabHost", "payment", ""}};
		for (String[] r : routes) {
			C.directURL = C.worshipDirectURL = null;
			click(s, R.id.sitemap_webView, MAP + r[0]);
			Intent i = nextStarted();
			assertEquals(r[0], "com.fenriTor." + r[1] + " " + r[2], i.getComponent().getClassName() + " " + i.getStringExtra("tabId"));
			assertEquals(r[0], r[3].equals("d") ? MAP + r[0] : null, C.directURL);
			assertEquals(r[0], r[3].equals("w") ? MAP + r[0] : null, C.worshipDirectURL);
		}
		click(s, R.id.sitemap_webView, MAP + "LEEMEETING");
		confirm();
		Intent login = assertStarted(SermonLogin.class, null);
		assertEquals("lee Meeting", login.getStringExtra("subTabMenu") + " " + login.getStringExtra("subTabMenu2"));
		C.LOGIN_FLAG = true;
		click(s, R.id.sitemap_webView, MAP + "JOMEETING");
		assertStarted(JoTabHost.class, "Meeting");
	}

	@Test
	public void sitemapSwitchesMyInfoTabsAndItsPushLinkOpensPush() {
		Robolectric.buildActivity(SettingTabHost.class, new Intent().putExtra("tabId", "search")).setup();
		Search.search.findViewById(R.id.search_sitemapbtn).performClick();
		Sitemap s = (Sitemap) shown(SearchGroup.group, SearchGroup.group.history);
		click(s, R.id.sitemap_webView, MAP + "BOOKMARK");
		assertEquals("bookmark", SettingTabHost.tabHost.getCurrentTabTag());
		click(s, R.id.sitemap_webView, MAP + "LOGIN");
		assertEquals("login", SettingTabHost.tabHost.getCurrentTabTag());
		click(s, R.id.sitemap_webView, MAP + "PUSH");
		assertEquals("setting", SettingTabHost.tabHost.getCurrentTabTag());
		assertSame(Push.push, shown(SettingGroup.group, SettingGroup.group.history));
		assertEquals(MAP + "PUSH", loaded(Push.push, R.id.push_webView));
		assertNull(C.directURL);
		click(s, R.id.sitemap_webView, MAP + "SEARCH");
		assertSame(Search.search.getWindow().getDecorView(), last(SearchGroup.group.history));
		SettingGroup.group.back();
		Setting.setting.findViewById(R.id.setting_sitemapbtn).performClick();
		click(shown(SettingGroup.group, SettingGroup.group.history), R.id.sitemap_webView, MAP + "SETTING");
		assertSame(Setting.setting.getWindow().getDecorView(), last(SettingGroup.group.history));
	}

	@Test
	public void sitemapHeaderTurnsWithTheScreen() {
		Sitemap s = open();
		Configuration land = new Configuration(s.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		s.onConfigurationChanged(land);
		assertEquals(R.drawable.search_sitemap_land, shadowOf(s.topLayout.getBackground()).getCreatedFromResId());
	}
}
