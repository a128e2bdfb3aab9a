/*
 * Each test opens ChurchTabHost through the inherited helpers and checks the URL each web view
 * loads, what link clicks lead to and which screens get started. PAGE is an inherited base URL to
 * which the tests append query parameters that select a screen or a direct link. Global flags and
 * URLs in C are set between openings to steer which tab and page a new host shows.
 */
package com.fenriTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The Church info section: ChurchTabHost with Belief, BeliefMap, WorshipInfo, ShowJubo, BroadcastingInfo, PromotionalVideo. */
public class ChurchTest extends TabScreens {
    /**
     * Default URL of the belief tab, also what it loads for the strmenuorder=ChurchMAP1 direct
     * link in the test below.
     */
    private static final String BELIEF = "https://app.ministry.example/churchinfo/belief.asp";

    @Test public void churchTabHostOpensItsScreens() {
        ChurchTabHost h = open(ChurchTabHost.class, null);
        assertEquals(BELIEF, loaded(select(h, "belief"), R.id.belief_webView));
        assertEquals("https://smart.sermons.example/churchinfo/worshipinfo.asp", loaded(select(h, "worshipinfo"), R.id.worshipinfo_webView));
        Activity vodinfo = select(h, "vodinfo");
        assertEquals("https://smart.mediaportal.example/churchinfo/broadcasting_info_j.asp", loaded(vodinfo, R.id.broadcastinginfo_webView));
        route(vodinfo, R.id.broadcastinginfo_webView, "page2 > load");
        Activity vod = select(h, "vod");
        assertEquals("https://smart.ministry-app.example/churchinfo/video_main.asp", loaded(vod, R.id.promotionalvideo_webView));
        route(vod, R.id.promotionalvideo_webView, "rtsp://vod.portal.example/p.sdp > VIEW @", "p.mp4 > VIEW @", "p.smil > VIEW @", "page2 > load");
        drainStarted();
        // Picking the Home tab leads to starting Main and finishes the host, while the selected
        // tab stays vod.
        ChurchTabHost.tabHost.setCurrentTabByTag("Home");
        assertEquals("Main", nextTarget());
        assertEquals("vod", ChurchTabHost.tabHost.getCurrentTabTag());
        assertTrue(h.isFinishing());

        // A preset C.worshipDirectURL replaces the worship tab's URL when the host opens on that
        // tab. With C.JUBO_FLAG set, opening on vodinfo lands on the worshipinfo tab instead.
        C.worshipDirectURL = PAGE + "sitemapmode=WORSHIPINFO1";
        assertEquals(PAGE + "sitemapmode=WORSHIPINFO1", loaded(open(ChurchTabHost.class, "worshipinfo").getCurrentActivity(), R.id.worshipinfo_webView));
        C.JUBO_FLAG = true;
        build(ChurchTabHost.class, "vodinfo").setup();
        assertEquals("worshipinfo", ChurchTabHost.tabHost.getCurrentTabTag());
    }

    /** Belief: the map link opens BeliefMap in BeliefGroup (marker and camera on the map), tel: dials, the rest stays. */
    @Test public void beliefOpensTheMapAndDials() {
        Activity belief = select(open(ChurchTabHost.class, null), "belief");
        route(belief, R.id.belief_webView, "tel:025550100 > DIAL @", "page2 > load");
        String mapUrl = PAGE + "strmenuorder=ChurchMAP1";
        // A ChurchMAP1 link shows BeliefMap as the view of BeliefGroup, loading the same link,
        // with two markers and the camera at zoom 15.
        click(belief, R.id.belief_webView, mapUrl);
        Activity map = BeliefMap.beliefMap;
        assertSame(map.getWindow().getDecorView(), view(BeliefGroup.group));
        assertEquals(mapUrl, loaded(map, R.id.beliefmap_webView));
        GoogleMap[] got = new GoogleMap[1];
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> got[0] = m);
        // The map arrives through the callback only after the main looper runs, so the looper is
        // idled before got[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got[0].getMarkers().size());
        assertEquals(37.530876, got[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals("02)555-0100", got[0].getMarkers().get(1).getSnippet());
        assertEquals(126.923305, got[0].getCameraPosition().target.longitude, 1e-9);
        assertEquals(15f, got[0].getCameraPosition().zoom, 0f);

        route(map, R.id.beliefmap_webView, "sitemapmode=ChurchMAP2 > -");
        // Another link from the map screen returns BeliefGroup to a Belief screen that loads it.
        click(map, R.id.beliefmap_webView, PAGE + "no=7");
        Activity back = BeliefGroup.group.getCurrentActivity();
        assertTrue(back instanceof Belief);
        assertEquals(PAGE + "no=7", loaded(back, R.id.belief_webView));
    }

    /** Links handed to Belief through C.directURL (Home's BELIEF and map routes) and BeliefGroup's back. */
    @Test public void beliefTakesDirectLinksAndItsBackGoesToMain() {
        String[][] direct = {{"sitemapmode=BELIEF2", PAGE + "sitemapmode=BELIEF2"}, {"sitemapmode=CHURCHMAP1", PAGE + "sitemapmode=CHURCHMAP1"},
                {"strmenuorder=ChurchMAP1", BELIEF}};
        // Each pair is the query put in C.directURL and the URL the belief tab then loads. The
        // first two load the direct link itself, and the ChurchMAP1 one loads the default belief
        // page.
        for (String[] d : direct) {
            C.directURL = PAGE + d[0];
            assertEquals(d[0], d[1], loaded(select(open(ChurchTabHost.class, "belief"), "belief"), R.id.belief_webView));
        }
        open(Main.class, null);
        drainStarted();
        // After Main has opened, BeliefGroup's back press leads to starting WeeklySermonTabHost.
        BeliefGroup.group.onBackPressed();
        assertEquals("WeeklySermonTabHost", nextTarget());
    }

    /** WorshipInfo opens a weekly paper in ShowJubo, whose bar hides after 5 s and whose back button closes it. */
    @Test public void worshipInfoOpensTheWeeklyPaper() {
        Activity info = select(open(ChurchTabHost.class, null), "worshipinfo");
        route(info, R.id.worshipinfo_webView, "week_num=12 > load");
        // A week_num link sets C.JUBO_FLAG and starts ShowJubo. The test builds ShowJubo from the
        // started intent, and it loads the weekly paper image page for that week and category.
        click(info, R.id.worshipinfo_webView, PAGE + "week_num=12&category=A");
        assertTrue(C.JUBO_FLAG);
        ShowJubo jubo = Robolectric.buildActivity(ShowJubo.class, started("ShowJubo")).setup().get();
        assertEquals("https://mobile.church.example/churchinfo/weeklypaper_image_android.asp?week_num=12&category=A", loaded(jubo, R.id.showjubo_webView));
        // After 5 s of main-looper time the bottom bar is invisible, and the back button then
        // finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, jubo.findViewById(R.id.showjubo_bottomLayout).getVisibility());
        jubo.findViewById(R.id.showjubo_backBtn).performClick();
        assertTrue(jubo.isFinishing());
    }

    @Test public void rotationSwapsTheHeaders() {
        // Each tab is paired with its landscape header drawable; worship, broadcasting and video
        // go through both hostTurns and screensTurn, belief through screensTurn only.
        hostTurns(open(ChurchTabHost.class, null), R.drawable.churchinfo_worshipinfo_land, "worshipinfo");
        hostTurns(open(ChurchTabHost.class, null), R.drawable.churchinfo_broadcasting_info_land, "vodinfo");
        hostTurns(open(ChurchTabHost.class, null), R.drawable.churchinfo_video_land, "vod");
        screensTurn(open(ChurchTabHost.class, null), R.drawable.churchinfo_churchintro_land, "belief");
        screensTurn(open(ChurchTabHost.class, null), R.drawable.churchinfo_worshipinfo_land, "worshipinfo");
        screensTurn(open(ChurchTabHost.class, null), R.drawable.churchinfo_broadcasting_info_land, "vodinfo");
        screensTurn(open(ChurchTabHost.class, null), R.drawable.churchinfo_video_land, "vod");
    }
}
