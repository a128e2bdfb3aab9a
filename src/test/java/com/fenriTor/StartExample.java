package com.fenriTor;

import org.junit.Test;

/**
 * Starts the app in its host, Robolectric, and prints what the first screens show (not a test; run it with
 * mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false).
 */
public class StartExample extends TabScreens {
    @Test public void start() throws Exception {
        Intro intro = IntroStartTest.intro();
        System.out.println("Intro: splash " + (intro.findViewById(R.id.intro_welcome01).isShown() ? "shown" : "hidden")
                + ", hidden login page " + loaded(intro, R.id.intro_webView));
        Main main = IntroStartTest.main(intro);
        System.out.println("Main: tabs " + IntroStartTest.tags(main.getTabHost()) + ", current " + main.getTabHost().getCurrentTabTag());
        System.out.println("Home: " + loaded(main.getCurrentActivity(), R.id.home_webView));
    }
}
