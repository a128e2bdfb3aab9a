/*
 * Opens the sitemap inside SettingTabHost's setting tab and routes its sitemapmode links to
 * section hosts and tabs. Meeting links ask to log in while logged out. MyInfo links switch
 * SettingTabHost tabs or show Push, Search or Setting in their tab groups. Its header image
 * changes on rotation.
 */
package com.fenriTor;

import static org.junit.Assert.*;

import android.content.Intent;
import org.junit.Test;

public class SitemapTest extends TabScreens {
	/**
	 * Sitemap link prefix; each check appends a sitemapmode value.
	 */
	static final String MAP = "https://www.broadcast.example/search/sitemap.asp?sitemapmode=";

	/** Opens the sitemap as Main and Home do: SettingTabHost's tab "sitemap", shown in the setting tab. */
	static Sitemap sitemap() {
		open(SettingTabHost.class, "sitemap");
		// Asked for the sitemap tab, the host shows the sitemap inside the setting tab, so the
		// current tag reads setting.
		assertEquals("setting", SettingTabHost.tabHost.getCurrentTabTag());
		Sitemap s = (Sitemap) shown(SettingGroup.group);
		assertEquals("https://www.broadcast.example/search/sitemap.asp?version=V1.3.7", loaded(s, R.id.sitemap_webView));
		return s;
	}

	@Test
	public void sitemapLinksOpenTheirHostsAndTabs() {
		Sitemap s = sitemap();
		// WEEK and NEWS links choose the screen by their u parameter; for example,
		// u=church_area_worship.asp gives WeeklySermonTabHost AreaWorship with C.directURL set.
		// BELIEF1 and BELIEF2 set no direct link, while BELIEF3, 5 and 6 do.
		route(s, R.id.sitemap_webView, "sitemapmode=JOSERMON > JoTabHost Sermon", "sitemapmode=JOBIBLELESSION > JoTabHost BibleLesson",
				"sitemapmode=JORECENTLYWORSHIP1 > JoTabHost Recently", "sitemapmode=JORECENTLYWORSHIP2 > JoTabHost Recently d",
				"sitemapmode=LEESERMON > LeeTabHost Sermon", "sitemapmode=LEERECENTLYWORSHIP > LeeTabHost Recently",
				"sitemapmode=LEEWEDNESDAYWORSHIP > LeeTabHost WedsdayLesson", "sitemapmode=CHURCHWEEKLYWORSHIP > WeeklySermonTabHost SundayWorship",
				"sitemapmode=WEEK&u=church_wed_sat_worship.asp > WeeklySermonTabHost WednesdayWorship d",
				"sitemapmode=WEEK&u=church_allnight_worship.asp > WeeklySermonTabHost AllNightWorship d",
				"sitemapmode=WEEK&u=church_area_worship.asp > WeeklySermonTabHost AreaWorship d",
				"sitemapmode=NEWS&u=article_photo.asp > NewsTabHost news d", "sitemapmode=NEWS&u=tv_news_android.asp > NewsTabHost tvnews",
				"sitemapmode=NEWS&u=church_screen.asp > NewsTabHost Screen", "sitemapmode=FAMILYNEWS > NewsTabHost FamliyNews",
				"sitemapmode=BELIEF1 > ChurchTabHost belief", "sitemapmode=BELIEF2 > ChurchTabHost belief",
				"sitemapmode=BELIEF3 > ChurchTabHost belief d", "sitemapmode=BELIEF5 > ChurchTabHost belief d",
				"sitemapmode=BELIEF6 > ChurchTabHost belief d", "sitemapmode=VODINFO > ChurchTabHost vodinfo", "sitemapmode=VOD > ChurchTabHost vod",
				"sitemapmode=WORSHIPINFO3 > ChurchTabHost worshipinfo w", "sitemapmode=BIBLE > BibleTabHost Bible",
				"sitemapmode=JOTODAY > StudioTabHost pray", "sitemapmode=HYMNLIST > StudioTabHost choirHymn",
				"sitemapmode=CCMMAIN > StudioTabHost ccm", "sitemapmode=DONATE > DonateTabHost info", "sitemapmode=TDDONATE > DonateTabHost thanks",
				"sitemapmode=GDDONATE > DonateTabHost general", "sitemapmode=ESDONATE > DonateTabHost payment");
		// Logged out, LEEMEETING asks first; confirming starts SermonLogin naming the meeting to
		// return to.
		click(s, R.id.sitemap_webView, MAP + "LEEMEETING");
		confirm();
		Intent login = started("SermonLogin");
		assertEquals("lee Meeting", login.getStringExtra("subTabMenu") + " " + login.getStringExtra("subTabMenu2"));
		// Logged in, JOMEETING starts JoTabHost on Meeting with no question.
		C.LOGIN_FLAG = true;
		click(s, R.id.sitemap_webView, MAP + "JOMEETING");
		assertEquals("JoTabHost Meeting", nextTarget());
	}

	@Test
	public void sitemapSwitchesMyInfoTabsAndItsPushLinkOpensPush() {
		open(SettingTabHost.class, "search");
		Search.search.findViewById(R.id.search_sitemapbtn).performClick();
		// Opened from the search screen's button, the sitemap is shown in SearchGroup rather than
		// SettingGroup.
		Sitemap s = (Sitemap) shown(SearchGroup.group);
		click(s, R.id.sitemap_webView, MAP + "BOOKMARK");
		assertEquals("bookmark", SettingTabHost.tabHost.getCurrentTabTag());
		click(s, R.id.sitemap_webView, MAP + "LOGIN");
		assertEquals("login", SettingTabHost.tabHost.getCurrentTabTag());
		// PUSH switches to the setting tab and shows Push loaded with the sitemap link itself.
		click(s, R.id.sitemap_webView, MAP + "PUSH");
		assertEquals("setting", SettingTabHost.tabHost.getCurrentTabTag());
		assertSame(Push.push, shown(SettingGroup.group));
		assertEquals(MAP + "PUSH", loaded(Push.push, R.id.push_webView));
		finished(Push.push, R.id.push_webView, "https://mobile.church.example/myinfo/push.asp?notice=Y&sermon=N");
		assertEquals("notice,Y;", rows(db("FGTV.db"), "SELECT name, flag FROM push")); // the asset's table, on a fresh start
		// Showing Push this way leaves C.directURL unset.
		assertNull(C.directURL);
		click(s, R.id.sitemap_webView, MAP + "SEARCH");
		// SEARCH puts the search screen's own window back into SearchGroup.
		assertSame(Search.search.getWindow().getDecorView(), view(SearchGroup.group));
		SettingGroup.group.back();
		Setting.setting.findViewById(R.id.setting_sitemapbtn).performClick();
		// From the setting screen's sitemap button, SETTING puts the setting screen's window back
		// into SettingGroup.
		click(shown(SettingGroup.group), R.id.sitemap_webView, MAP + "SETTING");
		assertSame(Setting.setting.getWindow().getDecorView(), view(SettingGroup.group));
	}

	@Test
	public void sitemapHeaderTurnsWithTheScreen() {
		Sitemap s = sitemap();
		turn(s);
		// After the turn, the sitemap's top layout shows the landscape header.
		assertEquals(R.drawable.search_sitemap_land, header(s.topLayout));
	}
}
