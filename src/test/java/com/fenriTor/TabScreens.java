package com.fenriTor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the screen tests. Its shadows let the real TabHost, TabActivity and ActivityGroup run, so
 * each tab's Activity starts in its LocalActivityManager and sees its real parent (Robolectric's own
 * TabHost shadow starts no tab content, and its Activity shadow hides getParent()).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabScreens.Host.class, TabScreens.Spec.class, TabScreens.Act.class, TabScreens.Group.class,
        TabScreens.Tabs.class, TabScreens.NoSandbox.class})
public abstract class TabScreens {
    @Implements(TabHost.class) public static class Host extends ShadowViewGroup {}
    @Implements(TabHost.TabSpec.class) public static class Spec {}
    @Implements(Activity.class) public static class Act extends ShadowActivity {
        @RealObject Activity real;
        @Implementation protected Activity getParent() { return ReflectionHelpers.getField(real, "mParent"); }
    }
    @Implements(ActivityGroup.class) public static class Group extends Act {}
    @Implements(TabActivity.class) public static class Tabs extends Group {}
    /** The SDK-sandbox check of ActivityThread asks a package manager Robolectric doesn't have. */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false) public static class NoSandbox {
        @Implementation protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) { return false; }
    }

    /** C's fields live as long as the test JVM: each test starts from the app's launch values. */
    @Before public void resetC() {
        C.directURL = C.worshipDirectURL = C.searchDirectURL = C.LANGUAGE_JO_URL = C.LANGUAGE_LEE_URL = null;
        C.LOGIN_FLAG = C.NETWORK_DIALOG = C.JUBO_FLAG = C.TVNEWS_FLAG = false;
        C.NETWORK_FLAG = true;
    }

    static <T extends Activity> ActivityController<T> build(Class<T> c, String tabId) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("tabId", tabId));
    }

    static <T extends Activity> T open(Class<T> c, String tabId) { return build(c, tabId).setup().get(); }

    static WebView web(Activity a, int id) { return (WebView) a.findViewById(id); }

    static String loaded(Activity a, int id) { return shadowOf(web(a, id)).getLastLoadedUrl(); }

    /** Plays the WebView's part: a link clicked in the page. */
    static void click(Activity a, int id, String url) {
        WebView v = web(a, id);
        shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, url);
    }

    /** The next Activity started (by any Activity), or null. */
    static Intent next() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /** "Class tabId" of the next started Activity, "-" if none. */
    static String nextTarget() {
        Intent i = next();
        if (i == null) return "-";
        String name = i.getComponent() == null ? i.getAction() + " " + i.getDataString() : i.getComponent().getShortClassName().substring(1);
        return i.getStringExtra("tabId") == null ? name : name + " " + i.getStringExtra("tabId");
    }

    static void drainStarted() { while (next() != null) { } }

    static Configuration land() {
        Configuration c = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        return c;
    }

    /** The drawable resource a header was given as background. */
    static int header(View v) { return shadowOf(v.getBackground()).getCreatedFromResId(); }
}
