/*
 * Exercises Home inside Main. Switching to another main tab starts that section's host, and Home's
 * web links route to hosts and tabs. Meeting links ask to log in when logged out, a second back
 * press within three seconds ends the process, and stream links behave by network state. Each test
 * opens Main first, which sets the statics Main.main, Main.tabHost and Home.home used afterwards.
 */
package com.fenriTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends TabScreens {
    /**
     * Opens Main with no starting tab.
     */
    private Main main() { return open(Main.class, null); }

    @Test public void mainTabsStartTheirHostsAndHomeStaysSelected() {
        main();
        // Home runs as a child activity of Main, so its parent is the instance kept in Main.main.
        assertEquals(Main.main, Home.home.getParent());
        String[][] tabs = {{"Word", "WeeklySermonTabHost"}, {"News", "NewsTabHost"}, {"Church", "ChurchTabHost"}, {"Setting", "SettingTabHost"}};
        for (String[] t : tabs) {
            // Selecting Word, News, Church or Setting starts that section's host as a separate
            // activity instead of showing it in Main.
            Main.tabHost.setCurrentTabByTag(t[0]);
            assertEquals(t[1], nextTarget());
            // The switch is not kept: Main's tab host still reads Home afterwards.
            assertEquals("Home", Main.tabHost.getCurrentTabTag());
        }
    }

    /** Home:151-307, first match wins; " d" = C.directURL, " w" = C.worshipDirectURL, " s" = C.searchDirectURL set to the link. */
    @Test public void homeLinksRouteToTheirTabs() {
        main();
        // Logged in, so the meeting links route straight to their tabs; the logged-out case is
        // meetingLinksAskToLogInWhenLoggedOut.
        C.LOGIN_FLAG = true;
        // Order of the checks matters: "tv_news.asp&ChurchScreen" must reach Screen while plain
        // "tv_news.asp" reaches tvnews, so the ChurchScreen case has to be tested before the plain
        // one. An unknown link leaves the app as a VIEW, and the custom-scheme link loads in the
        // page.
        route(Home.home, R.id.home_webView,
            "JOSERMON > JoTabHost Sermon", "JORECENTLYWORSHIP1 > JoTabHost Recently", "JORECENTLYWORSHIP2 > JoTabHost Recently d",
            "JOBIBLELESSIO > JoTabHost BibleLesson", "JOMEETING > JoTabHost Meeting", "LEESERMON > LeeTabHost Sermon",
            "LEERECENTLYWORSHIP > LeeTabHost Recently", "LEEWEDNESDAYWORSHIP > LeeTabHost WedsdayLesson", "LEEMEETING > LeeTabHost Meeting",
            "sitemapmode=CHURCHMAP1 > ChurchTabHost belief d", "CHURCHWEEKLYWORSHIP > WeeklySermonTabHost SundayWorship",
            "CHURCHWEEKLYWORSHIP&WEEKLY7 > WeeklySermonTabHost SundayWorship d", "article_photo.asp > NewsTabHost news d",
            "sitemapmode=BELIEF1 > ChurchTabHost belief", "sitemapmode=WORSHIPINFO2 > ChurchTabHost worshipinfo w",
            "sitemapmode=DONATE > DonateTabHost info", "sitemapmode=JOTODAY > StudioTabHost pray", "sitemapmode=HYMNLIST > StudioTabHost choirHymn",
            "sitemapmode=SITEMAP > SettingTabHost sitemap", "search.asp > SettingTabHost search s",
            "strmenuorder=DirectPhotoViewXib > NewsTabHost news d", "strmenuorder=CHURCHINFO2 > ChurchTabHost worshipinfo w",
            "sitemapmode=FAMILYNEWS > NewsTabHost FamliyNews", "sitemapmode=BIBLE > BibleTabHost Bible",
            "sermon_language.asp > WordTabHost language", "church_area_worship.asp > WeeklySermonTabHost AreaWorship",
            "tv_news.asp&ChurchScreen > NewsTabHost Screen", "tv_news.asp > NewsTabHost tvnews d", "sitemapmode=RECENTLY > WordTabHost recently",
            "sitemapmode=BELIEF3 > ChurchTabHost belief d", "sitemapmode=VODINFO > ChurchTabHost vodinfo", "sitemapmode=VOD > ChurchTabHost vod",
            "church_wed_sat_worship > WeeklySermonTabHost WednesdayWorship d", "church_allnight_worship > WeeklySermonTabHost AllNightWorship d",
            "church_area_worship_v > WeeklySermonTabHost AreaWorship d", "tv_news_android.asp > NewsTabHost tvnews d",
            "church_screen.asp > NewsTabHost Screen", "live.m3u8 > VIEW @",
            "other > VIEW @", "fgtv:local > load");
    }

    @Test public void meetingLinksAskToLogInWhenLoggedOut() {
        main();
        drainStarted();
        for (String who : new String[] {"jo", "lee"}) {
            // The link ends in JOMEETING or LEEMEETING and no login was done, so Home shows a
            // dialog instead of opening the meeting.
            click(Home.home, R.id.home_webView, PAGE + who.toUpperCase() + "MEETING");
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(d).getMessage().toString().startsWith("로그인 후"));
            // Nothing is started while the dialog waits for an answer.
            assertEquals("-", nextTarget());
            confirm();
            // Confirming starts SermonLogin with the path to return to: tabMenu Word, subTabMenu
            // the lower-case section name, subTabMenu2 Meeting.
            Intent i = started("SermonLogin");
            assertEquals("Word " + who + " Meeting", i.getStringExtra("tabMenu") + " " + i.getStringExtra("subTabMenu") + " " + i.getStringExtra("subTabMenu2"));
        }
    }

    @Test public void backTwiceWithinThreeSecondsLeavesTheApp() {
        // The controller is kept so Main can be paused and resumed between presses.
        ActivityController<Main> main = build(Main.class, null).setup();
        Home.home.onBackPressed();
        main.pause().stop().restart().start().resume(); // left and come back: the next press asks again
        Home.home.onBackPressed();
        // The press after coming back counts as a first press again, so the process survives.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Advancing the main looper three seconds lets the armed press expire, so the next press
        // only arms again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Home.home.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Second press within three seconds of the previous one ends the process.
        Home.home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** C.StreamPlay, reached by an rtsp link: Wi-Fi plays, mobile data asks once about charges, no network only tells. */
    @Test public void videoLinksPlayByNetwork() {
        main();
        drainStarted();
        String video = "rtsp://vod.portal.example/live.sdp";
        String play = "VIEW " + video;
        // Wi-Fi only: the click starts a VIEW of the rtsp address at once.
        network(true, false);
        click(Home.home, R.id.home_webView, video);
        assertEquals(play, nextTarget());

        // Mobile data only: a dialog whose message starts with "3G" comes first, and the VIEW
        // starts only after it is confirmed.
        network(false, true);
        click(Home.home, R.id.home_webView, video);
        assertEquals("-", nextTarget());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().startsWith("3G"));
        confirm();
        assertEquals(play, nextTarget());
        // After clearing the recorded dialogs, a second click on mobile data plays and no new
        // dialog is recorded.
        ShadowAlertDialog.reset();
        click(Home.home, R.id.home_webView, video);
        assertEquals(play, nextTarget());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // No network at all: only a toast, nothing is started.
        network(false, false);
        click(Home.home, R.id.home_webView, video);
        assertEquals("-", nextTarget());
        assertEquals("네트워크 연결을 확인해 주세요.", ShadowToast.getTextOfLatestToast());

        C.NETWORK_FLAG = false; // mobile data not allowed in the settings: only Wi-Fi plays
        network(false, true);
        click(Home.home, R.id.home_webView, video);
        assertEquals("-", nextTarget());
        assertEquals("3G 접속 허용을 해주세요.", ShadowToast.getTextOfLatestToast());
        // Turning mobile data off in the settings does not block Wi-Fi.
        network(true, false);
        click(Home.home, R.id.home_webView, video);
        assertEquals(play, nextTarget());
    }
}
