package com.fenriTor;

import static org.junit.Assert.assertEquals;

import android.widget.TabHost;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The start: Intro's hidden login page finishes, IntroTask runs, and 2 s later Main opens on Home. */
public class IntroStartTest extends TabScreens {

    /** Launches Intro (its animations paused, else the looper never idles). */
    static Intro intro() {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(Intro.class).setup().get();
    }

    /** Plays the host's part (the hidden login page finishes) and waits for the IntroTask that it starts. */
    static void runIntroTask(Intro intro) throws InterruptedException {
        finished(intro, R.id.intro_webView, loaded(intro, R.id.intro_webView));
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().endsWith("Intro$IntroTask")) t.join(60000);
    }

    /** Runs IntroTask, waits 2 s more, and opens what Intro started. */
    static Main main(Intro intro) throws InterruptedException {
        runIntroTask(intro);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        return Robolectric.buildActivity(Main.class, started("Main")).setup().get();
    }

    static List<String> tags(TabHost host) {
        List<String> tags = new ArrayList<>();
        for (TabHost.TabSpec s : ReflectionHelpers.<List<TabHost.TabSpec>>getField(host, "mTabSpecs")) tags.add(s.getTag());
        return tags;
    }

    @Test public void introOpensMainWithHomeTab() throws Exception {
        Main main = main(intro());
        assertEquals("[Home, Word, News, Church, Setting]", tags(main.getTabHost()).toString());
        assertEquals("Home", main.getTabHost().getCurrentTabTag());
        assertEquals("https://smart.portal.example/index_a12_tab.asp?version=A1.9", loaded((Home) main.getCurrentActivity(), R.id.home_webView));
    }
}
