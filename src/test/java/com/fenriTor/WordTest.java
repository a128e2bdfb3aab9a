/*
 * Drives the Word tab hosts in Robolectric through the TabScreens helpers. Each test opens a host
 * with a tabId extra and reaches its screens through static fields or select(). It feeds their
 * WebViews simulated link clicks, page-finished calls and back presses. The checks read the URL
 * each WebView loaded last, the next Activity started (as "Class tabId") and the current tab tag.
 * Screens pass state to each other through the static fields of C, such as LOGIN_FLAG and
 * directURL, so several tests set C before opening a host and rely on resetC clearing it between
 * tests.
 */
package com.fenriTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The Word section: WordTabHost, JoTabHost, LeeTabHost, WeeklySermonTabHost and their screens. */
public class WordTest extends TabScreens {
    /**
     * This is the path every worship screen's search WebView must load. It is compared with
     * endsWith, so only the end of the URL is pinned.
     */
    private static final String SEARCH = "/sermon/church_worship_search.asp";

    @Test public void wordTabHostShowsWordsHomeAndStartsTheOtherHosts() {
        WordTabHost w = open(WordTabHost.class, null);
        assertEquals("WordsHome", WordTabHost.tabHost.getCurrentTabTag());
        assertEquals("https://smart.sermons.example/sermon/sermon_main.asp", loaded(WordsHome.wordsHome, R.id.wordshome_webView));
        drainStarted();
        // Each pair is a tag and the host that selecting it must start. Afterwards the current tab
        // must still be WordsHome, because these tabs launch a separate host rather than
        // switching.
        for (String[] t : new String[][] {{"jo", "JoTabHost"}, {"lee", "LeeTabHost"}, {"WeeklySermon", "WeeklySermonTabHost"}}) {
            WordTabHost.tabHost.setCurrentTabByTag(t[0]);
            assertEquals(t[1], nextTarget());
            assertEquals("WordsHome", WordTabHost.tabHost.getCurrentTabTag());
        }
        // The language page's URL carries a query, so only its path is checked.
        assertTrue(loaded(select(w, "language"), R.id.sermon_language_webView).contains("/sermon/sermon_language.asp?"));
        assertEquals("https://smart.ministry-app.example/sermon/recently_worship_new.asp", loaded(select(w, "recently"), R.id.recently_webView));
        // Selecting Home is refused as a tab switch: the tag stays on recently, and the host
        // finishes itself.
        WordTabHost.tabHost.setCurrentTabByTag("Home");
        assertEquals("recently", WordTabHost.tabHost.getCurrentTabTag());
        assertTrue(w.isFinishing());
    }

    @Test public void wordsHomeLinksOpenTheirHosts() {
        open(WordTabHost.class, null);
        // The flag is set before route because route saves LOGIN_FLAG once and restores it after
        // every row. Each link therefore runs logged in.
        C.LOGIN_FLAG = true;
        // Rows ending in " d" also expect C.directURL to equal the clicked link, for example PAGE
        // + church_wed_sat_worship. The row "other > -" expects an unknown keyword to start
        // nothing and not to load in place.
        route(WordsHome.wordsHome, R.id.wordshome_webView, "JOSERMON > JoTabHost", "JORECENTLYWORSHIP1 > JoTabHost Recently",
                "JOBIBLELESSION > JoTabHost BibleLesson", "JOMEETING > JoTabHost Meeting", "LEESERMON > LeeTabHost",
                "LEERECENTLYWORSHIP > LeeTabHost Recently", "LEEWEDNESDAYWORSHIP > LeeTabHost WedsdayLesson", "LEEMEETING > LeeTabHost Meeting",
                "CHURCHWEEKLYWORSHIP > WeeklySermonTabHost WednesdayWorship", "church_wed_sat_worship > WeeklySermonTabHost WednesdayWorship d",
                "CHURCHALLNIGHTWORSHIP1 > WeeklySermonTabHost AllNightWorship", "CHURCHALLNIGHTWORSHIP2 > WeeklySermonTabHost AllNightWorship d",
                "church_area_worship > WeeklySermonTabHost AreaWorship", "other > -");
        // Logged out, the same LEEMEETING link shows a dialog instead of opening a host. confirm()
        // presses OK, and SermonLogin must start with subTabMenu set to lee.
        C.LOGIN_FLAG = false;
        click(WordsHome.wordsHome, R.id.wordshome_webView, PAGE + "LEEMEETING");
        confirm();
        assertEquals("lee", started("SermonLogin").getStringExtra("subTabMenu"));
    }

    /** Sermon_Language hands the chosen page through C and WordTabHost on to the Jo or Lee sermon screen. */
    @Test public void languageLinksOpenTheSermonInThatLanguage() {
        WordTabHost w = open(WordTabHost.class, "language");
        Activity language = w.getCurrentActivity();
        // The jo and lee sermon links must restart WordTabHost on that tab. A language-page link
        // (page 2) must load in place.
        route(language, R.id.sermon_language_webView, "jo_sermon.asp&lang=en > WordTabHost jo", "lee_sermon.asp&lang=en > WordTabHost lee",
                "sermon_language.asp&page=2 > load");
        // Robolectric only records started intents, so each hop is opened by hand. The click
        // records the page, WordTabHost opened on the tab starts the Jo or Lee host, and that
        // host's Sermon screen must load the exact clicked URL.
        for (String who : new String[] {"jo", "lee"}) {
            String url = PAGE + who + "_sermon.asp&lang=en";
            click(language, R.id.sermon_language_webView, url);
            open(WordTabHost.class, who);
            assertEquals(who.equals("jo") ? "JoTabHost" : "LeeTabHost", nextTarget());
            Class<? extends TabActivity> host = who.equals("jo") ? JoTabHost.class : LeeTabHost.class;
            Activity sermon = select(open(host, null), "Sermon");
            assertEquals(url, loaded(sermon, who.equals("jo") ? R.id.josermon_webView : R.id.leesermon_webView));
        }
    }

    /** RecentlyWorship opens the Jo/Lee recent tabs or other sermons in its group; back walks the group back to WordsHome. */
    @Test public void recentlyWorshipRoutesAndEtcSermonsOpenInItsGroup() {
        WordTabHost w = open(WordTabHost.class, "recently");
        RecentlyWorshipGroup group = RecentlyWorshipGroup.group;
        Activity recently = group.getCurrentActivity();
        route(recently, R.id.recently_webView, "jo_recently.asp > JoTabHost Recently", "lee_recently.asp > LeeTabHost Recently");
        String list = "https://smart.ministry-app.example/sermon/etc_sermon_list.asp";
        // Clicking the etc list link must push an EtcSermonList screen into the group instead of
        // starting a separate Activity.
        click(recently, R.id.recently_webView, list);
        Activity listed = group.getCurrentActivity();
        assertTrue(listed instanceof EtcSermonList);
        // Every screen in the group uses the id recently_webView, so the same id finds the WebView
        // of whichever screen is asked.
        assertEquals(list, loaded(listed, R.id.recently_webView));
        String view = "https://smart.ministry-app.example/sermon/etc_sermon_view.asp?no=3";
        click(listed, R.id.recently_webView, view);
        Activity etcView = group.getCurrentActivity();
        assertTrue(etcView instanceof EtcSermonView);
        assertEquals(view, loaded(etcView, R.id.recently_webView));
        // On the view page, rtsp and .smil links go out as ACTION_VIEW. A link to another view
        // page must neither start anything nor load in place.
        route(etcView, R.id.recently_webView, "rtsp://vod.portal.example/s.sdp > VIEW @", "https://vod.portal.example/s.smil > VIEW @",
                "etc_sermon_view.asp?no=4 > -");
        // The screens are listed from top to root, and before each press the group must be showing
        // that screen's window. Back is pressed on etcView every time, even after etcView is no
        // longer shown. The test relies on each press stepping the group back once. The third
        // press, at RecentlyWorship, finishes WordTabHost.
        for (Activity a : new Activity[] {etcView, listed, recently}) {
            assertSame(a.getWindow().getDecorView(), view(group));
            etcView.onBackPressed();
        }
        assertTrue(w.isFinishing());
    }

    @Test public void joTabHostOpensItsScreens() {
        JoTabHost j = open(JoTabHost.class, null);
        assertEquals("https://smart.ministry.example/sermon/jo_sermon_new.asp", loaded(JoSermon.joSermon, R.id.josermon_webView));
        assertEquals("https://smart.service.example/sermon/bible_lesson.asp", loaded(select(j, "BibleLesson"), R.id.jobiblelesson_webView));
        assertEquals("https://smart.ministry.example/sermon/jo_recently_worship.asp", loaded(select(j, "Recently"), R.id.jorecently_webView));
        // A link without a scheme is PAGE + link. So r.smil must play by ACTION_VIEW, and page2
        // must load in the same WebView.
        route(JoRecently.joRecently, R.id.jorecently_webView, "rtsp://vod.portal.example/r.sdp > VIEW @", "r.smil > VIEW @", "page2 > load");
        route(JoBibleLesson.joBibleLesson, R.id.jobiblelesson_webView, "rtsp://vod.portal.example/b.sdp > VIEW @", "b.smil > VIEW @", "page2 > load");
        C.LOGIN_FLAG = true; // logged out, the Meeting tab asks to log in: SermonLoginTest
        assertEquals("https://smart.service.example/sermon/meeting.asp", loaded(select(j, "Meeting"), R.id.jomeeting_webView));
        route(JoMeeting.joMeeting, R.id.jomeeting_webView, "other > load");
        // Home starts Main instead of switching, and the tag stays on Meeting.
        JoTabHost.tabHost.setCurrentTabByTag("Home");
        assertEquals("Main", nextTarget());
        assertEquals("Meeting", JoTabHost.tabHost.getCurrentTabTag());
        // C.directURL is set before JoTabHost is opened on Recently, so that screen must load the
        // direct URL instead of its default page.
        C.directURL = PAGE + "JORECENTLYWORSHIP2";
        assertEquals(PAGE + "JORECENTLYWORSHIP2", loaded(open(JoTabHost.class, "Recently").getCurrentActivity(), R.id.jorecently_webView));
    }

    /** JoSermon: the login link opens SermonLogin, and after login the last link is reloaded once as a SHARED page. */
    @Test public void joSermonLinksAndTheReloadAfterLogin() {
        // The controller is kept so that the host can be paused and resumed, which is when the
        // page is reloaded after login.
        ActivityController<JoTabHost> host = build(JoTabHost.class, "Sermon").setup();
        // The third row must start nothing and not load in place. The list link loads in place.
        route(JoSermon.joSermon, R.id.josermon_webView, "rtsp://vod.portal.example/j.sdp > VIEW @", "j.smil > VIEW @",
                "sermon_kakao_vod > -", "list2 > load");
        // A link with mode=LoginXib must start SermonLogin. Its tabMenu, subTabMenu and
        // subTabMenu2 extras name the Word, jo and Sermon screen.
        click(JoSermon.joSermon, R.id.josermon_webView, PAGE + "k=SERMON&mode=LoginXib");
        Intent i = started("SermonLogin");
        assertEquals("Word jo Sermon", i.getStringExtra("tabMenu") + " " + i.getStringExtra("subTabMenu") + " " + i.getStringExtra("subTabMenu2"));
        // After login, a pause and resume must load PAGE + k=SHARED, not the clicked link PAGE +
        // k=SERMON&mode=LoginXib.
        C.LOGIN_FLAG = true;
        host.pause().resume();
        assertEquals(PAGE + "k=SHARED", loaded(JoSermon.joSermon, R.id.josermon_webView));
        // A second login link, k=SERMON2, must also end at k=SHARED on the next resume, so the
        // reloaded page does not follow the clicked link's query.
        click(JoSermon.joSermon, R.id.josermon_webView, PAGE + "k=SERMON2&mode=LoginXib");
        host.pause().resume();
        assertEquals(PAGE + "k=SHARED", loaded(JoSermon.joSermon, R.id.josermon_webView));
    }

    /** Back at the root of JoSermonGroup when JoTabHost was opened from Home (no WordTabHost): JoTabHost goes Home. */
    @Test public void joSermonBackAtItsRootGoesHome() {
        // Fields such as tabHost outlive a test in the JVM. Nulling it sets up a JoTabHost with no
        // WordTabHost behind it.
        WordTabHost.tabHost = null;
        open(JoTabHost.class, "Sermon");
        drainStarted();
        JoSermonGroup.group.onBackPressed();
        assertEquals("Main", nextTarget());
        assertEquals("Sermon", JoTabHost.tabHost.getCurrentTabTag());
    }

    @Test public void leeTabHostOpensItsScreens() {
        LeeTabHost l = open(LeeTabHost.class, null);
        assertEquals("https://church.example/sermon/lee_sermon.asp", loaded(LeeSermon.leeSermon, R.id.leesermon_webView));
        route(LeeSermon.leeSermon, R.id.leesermon_webView, "rtsp://vod.portal.example/l.sdp > VIEW @", "l.smil > VIEW @", "list2 > load");
        // Lee's login link needs only mode=LoginXib. SermonLogin must get subTabMenu Lee and
        // subTabMenu2 Sermon, and C.lee_movePage must become Sermon.
        click(LeeSermon.leeSermon, R.id.leesermon_webView, PAGE + "mode=LoginXib");
        Intent i = started("SermonLogin");
        assertEquals("Lee Sermon Sermon", i.getStringExtra("subTabMenu") + " " + i.getStringExtra("subTabMenu2") + " " + C.lee_movePage);
        assertEquals("https://church.example/sermon/lee_wednesday_worship.asp", loaded(select(l, "WedsdayLesson"), R.id.leewedsdaylesson_webView));
        assertEquals("https://church.example/sermon/lee_recently_worship.asp", loaded(select(l, "Recently"), R.id.leerecently_webView));
        route(LeeRecently.leeRecently, R.id.leerecently_webView, "rtsp://vod.portal.example/r.sdp > VIEW @", "r.smil > VIEW @", "page2 > load");
        // The Wednesday screen's rows have no rtsp link: only a .smil link and an in-place page
        // are checked.
        route(LeeWedsdayLesson.leeWedsdayLesson, R.id.leewedsdaylesson_webView, "w.smil > VIEW @", "page2 > load");
        C.LOGIN_FLAG = true;
        assertEquals("https://smart.ministry.example/sermon/lee_meeting.asp", loaded(select(l, "Meeting"), R.id.leemeeting_webView));
        route(LeeMeeting.leeMeeting, R.id.leemeeting_webView, "page2 > load");
        // Home starts Main, and the host must finish, as in the other hosts.
        LeeTabHost.tabHost.setCurrentTabByTag("Home");
        assertEquals("Main", nextTarget());
        assertTrue(l.isFinishing());
    }

    /**
     * The search button must hide the page WebView and show the search one. Back must restore
     * both, so on these screens a back press first closes the search instead of leaving.
     */
    private static void searchToggles(Activity a, int searchBtn, int web, int search) {
        a.findViewById(searchBtn).performClick();
        assertEquals(View.GONE, a.findViewById(web).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(search).getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(web).getVisibility());
        assertEquals(View.GONE, a.findViewById(search).getVisibility());
    }

    @Test public void weeklySermonTabHostOpensEachWorshipWithItsSearch() {
        WeeklySermonTabHost h = open(WeeklySermonTabHost.class, null);
        Activity sunday = h.getCurrentActivity();
        assertEquals("https://app.worship-portal.example/sermon/church_sunday_worship.asp", loaded(sunday, R.id.sundayworship_webView));
        // The search WebView has already loaded its page when the screen opens, before the search
        // button is pressed.
        assertTrue(loaded(sunday, R.id.sundayworship_webViewSearch).endsWith(SEARCH));
        searchToggles(sunday, R.id.sundayworship_searchbtn, R.id.sundayworship_webView, R.id.sundayworship_webViewSearch);
        route(sunday, R.id.sundayworship_webView, "rtsp://vod.portal.example/s.sdp > VIEW @", "s.mp4 > VIEW @", "s.smil > VIEW @", "page2 > load");

        // This is set before the tab is first selected, so WednesdayWorship must load this page
        // instead of its own default.
        C.directURL = PAGE + "church_wed_sat_worship";
        Activity wed = select(h, "WednesdayWorship");
        assertEquals(PAGE + "church_wed_sat_worship", loaded(wed, R.id.wedsdayworship_webView));
        assertTrue(loaded(wed, R.id.wedsdayworship_webViewSearch).endsWith(SEARCH));
        searchToggles(wed, R.id.wedsdayworship_searchbtn, R.id.wedsdayworship_webView, R.id.wedsdayworship_webViewSearch);
        route(wed, R.id.wedsdayworship_webView, "rtsp://vod.portal.example/w.sdp > VIEW @", "w.mp4 > VIEW @", "page2 > load");

        Activity night = select(h, "AllNightWorship");
        assertEquals("https://app.ministry.example/sermon/church_allnight_worship.asp", loaded(night, R.id.allnightworship_webView));
        assertTrue(loaded(night, R.id.allnightworship_webViewSearch).endsWith(SEARCH));
        searchToggles(night, R.id.allnightworship_searchbtn, R.id.allnightworship_webView, R.id.allnightworship_webViewSearch);
        route(night, R.id.allnightworship_webView, "rtsp://vod.portal.example/n.sdp > VIEW @", "n.smil > VIEW @", "page2 > load");

        Activity area = select(h, "AreaWorship");
        assertEquals("https://app.ministry.example/sermon/church_area_worship.asp", loaded(area, R.id.areaworship_webView));
        assertTrue(loaded(area, R.id.areaworship_webViewSearch).endsWith(SEARCH));
        searchToggles(area, R.id.areaworship_searchbtn, R.id.areaworship_webView, R.id.areaworship_webViewSearch);
        // The area screen's rows check only an rtsp link and an in-place page.
        route(area, R.id.areaworship_webView, "rtsp://vod.portal.example/a.sdp > VIEW @", "page2 > load");

        WeeklySermonTabHost.tabHost.setCurrentTabByTag("Home");
        assertEquals("Main", nextTarget());
        assertTrue(h.isFinishing());
    }

    /** ChurchMain (hidden tab): a finished WEEKSERMON page moves the host to SundayWorship, and ChurchMain goes back to its main page. */
    @Test public void churchMainShowsItsButtonsOnAWeekSermonPage() {
        // ChurchMain is reached only by passing its tag as the tabId extra.
        WeeklySermonTabHost h = open(WeeklySermonTabHost.class, "ChurchMain");
        Activity main = h.getCurrentActivity();
        assertEquals("https://app.worship-portal.example/sermon/church_main.asp", loaded(main, R.id.churchMain_webView));
        assertTrue(loaded(main, R.id.churchMain_webViewSearch).endsWith(SEARCH));
        // ChurchMain's search button has the id sundayworship_searchbtn.
        searchToggles(main, R.id.sundayworship_searchbtn, R.id.churchMain_webView, R.id.churchMain_webViewSearch);
        route(main, R.id.churchMain_webView, "rtsp://vod.portal.example/m.sdp > VIEW @", "page2 > load");
        // Reporting PAGE + WEEKSERMON as finished must switch the host to SundayWorship.
        // ChurchMain's last load must then be its main page again.
        finished(main, R.id.churchMain_webView, PAGE + "WEEKSERMON");
        assertEquals("SundayWorship", WeeklySermonTabHost.tabHost.getCurrentTabTag());
        assertEquals("https://app.worship-portal.example/sermon/church_main.asp", loaded(main, R.id.churchMain_webView));

        C.deviceHeight = 2400; // taller than the tallest page: it gets the 1280 one
        // A new host is opened so that the screen starts again with deviceHeight set to 2400.
        Activity tall = open(WeeklySermonTabHost.class, "ChurchMain").getCurrentActivity();
        assertEquals("https://app.worship-portal.example/sermon/church_main_1280.asp", loaded(tall, R.id.churchMain_webView));
    }

    @Test public void rotationSwapsTheHeaders() {
        // LOGIN_FLAG is set so that the Meeting tabs open their pages and headers instead of
        // asking to log in.
        C.LOGIN_FLAG = true;
        // hostTurns sends the turn through the host's onConfigurationChanged, while screensTurn
        // sends it through ActivityThread to each embedded screen. Both paths must leave the same
        // landscape header. Each call opens a fresh host.
        hostTurns(open(WordTabHost.class, null), R.drawable.sermon_main_land, "WordsHome");
        hostTurns(open(WordTabHost.class, null), R.drawable.sermon_recently_worship_land, "recently");
        hostTurns(open(JoTabHost.class, null), R.drawable.sermon_jo_land, "Sermon", "BibleLesson", "Recently", "Meeting");
        hostTurns(open(LeeTabHost.class, null), R.drawable.sermon_lee_land, "Sermon", "WedsdayLesson", "Recently", "Meeting");
        screensTurn(open(WordTabHost.class, null), R.drawable.sermon_main_land, "WordsHome");
        // The language tab is checked only through its own turn.
        screensTurn(open(WordTabHost.class, null), R.drawable.language_land, "language");
        screensTurn(open(WordTabHost.class, null), R.drawable.sermon_recently_worship_land, "recently");
        screensTurn(open(JoTabHost.class, null), R.drawable.sermon_jo_land, "Sermon", "BibleLesson", "Recently", "Meeting");
        screensTurn(open(LeeTabHost.class, null), R.drawable.sermon_lee_land, "Sermon", "WedsdayLesson", "Recently", "Meeting");
        // ChurchMain is turned along with the visible worship tabs and must get the same header.
        screensTurn(open(WeeklySermonTabHost.class, null), R.drawable.sermon_weeklysermon_land,
                "SundayWorship", "WednesdayWorship", "AllNightWorship", "AreaWorship", "ChurchMain");
    }
}
