package com.fenriTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.window.ActivityWindowInfo;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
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
        C.directURL = C.worshipDirectURL = C.searchDirectURL = C.LANGUAGE_JO_URL = C.LANGUAGE_LEE_URL = C.autourl = null;
        C.id = C.pwd = C.autologin = null;
        C.LOGIN_FLAG = C.NETWORK_DIALOG = C.JUBO_FLAG = C.TVNEWS_FLAG = false;
        C.NETWORK_FLAG = true;
        C.deviceHeight = 0;
        C.biblefontSize = 16;
        network(true, false);
    }

    /** Sets which networks are connected. Wi-Fi's radio stays on (available) either way; mobile data is off when not connected. */
    static void network(boolean wifi, boolean mobile) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, mobile, mobile));
    }

    static <T extends Activity> ActivityController<T> build(Class<T> c, String tabId) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("tabId", tabId));
    }

    static <T extends Activity> T open(Class<T> c, String tabId) { return build(c, tabId).setup().get(); }

    static WebView web(Activity a, int id) { return (WebView) a.findViewById(id); }

    static String loaded(Activity a, int id) { return shadowOf(web(a, id)).getLastLoadedUrl(); }

    /** Plays the WebView's part: a link clicked in the page, which the WebView loads itself unless its client takes it. */
    static void click(Activity a, int id, String url) {
        WebView v = web(a, id);
        if (!shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, url)) v.loadUrl(url);
    }

    /** Plays the WebView's part: the page at url has loaded. */
    static void finished(Activity a, int id, String url) {
        WebView v = web(a, id);
        shadowOf(v).getWebViewClient().onPageFinished(v, url);
    }

    /** Presses OK on the dialog shown last. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next Activity started (by any Activity), or null. */
    static Intent next() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /** "Class tabId" of the next started Activity, "-" if none. */
    static String nextTarget() { return target(next()); }

    /** Asserts that the next Activity started is target ("Class tabId", as nextTarget shows it) and returns its intent. */
    static Intent started(String target) {
        Intent i = next();
        assertEquals(target, target(i));
        return i;
    }

    static String target(Intent i) {
        if (i == null) return "-";
        String name = i.getComponent() == null ? i.getAction().replace("android.intent.action.", "") + " " + i.getDataString()
                : i.getComponent().getShortClassName().substring(1);
        return i.getStringExtra("tabId") == null ? name : name + " " + i.getStringExtra("tabId");
    }

    static void drainStarted() { while (next() != null) { } }

    static final String PAGE = "https://smart.portal.example/x.asp?";

    /**
     * Clicks each row's link (row "link > expected"; a link without ':' is PAGE + link) in the WebView and checks
     * where it went: nextTarget() with the link shown as "@" ("VIEW @": ACTION_VIEW of the link), followed by
     * " d", " w" or " s" where C.directURL, C.worshipDirectURL or C.searchDirectURL was set to the link;
     * "load": loaded in this WebView; "-": nothing started and not loaded here.
     */
    static void route(Activity a, int webId, String... rows) {
        drainStarted();
        boolean login = C.LOGIN_FLAG;
        for (String row : rows) {
            String[] r = row.split(" > ");
            String url = r[0].contains(":") ? r[0] : PAGE + r[0];
            click(a, webId, url);
            String got = nextTarget().replace(url, "@") + (url.equals(C.directURL) ? " d" : "")
                    + (url.equals(C.worshipDirectURL) ? " w" : "") + (url.equals(C.searchDirectURL) ? " s" : "");
            if (got.equals("-") && url.equals(loaded(a, webId))) got = "load";
            assertEquals(url, r[1], got);
            C.directURL = C.worshipDirectURL = C.searchDirectURL = null;
            C.LOGIN_FLAG = login;
        }
    }

    /** Selects a tab by its tag and returns the screen it shows (inside the tab's ActivityGroup, if any). */
    static Activity select(TabActivity host, String tag) {
        host.getTabHost().setCurrentTabByTag(tag);
        Activity a = host.getCurrentActivity();
        return a instanceof ActivityGroup ? ((ActivityGroup) a).getCurrentActivity() : a;
    }

    /** The view an ActivityGroup shows (what its last setContentView put in). */
    static View view(ActivityGroup g) { return ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0); }

    /** The screen an ActivityGroup shows: the last one it started, whose window the group shows. */
    static Activity shown(ActivityGroup g) {
        Activity a = g.getCurrentActivity();
        assertSame(a.getWindow().getDecorView(), view(g));
        return a;
    }

    /** The app's database name, opened as the app opens it. */
    static SQLiteDatabase db(String name) { return new DbOpen(RuntimeEnvironment.getApplication(), name).getWritableDatabase(); }

    /** The rows of a query, "a,b;" a row. */
    static String rows(SQLiteDatabase db, String sql) {
        StringBuilder b = new StringBuilder();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext())
                for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "," : ";");
        }
        return b.toString();
    }

    static Configuration land() {
        Configuration c = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        return c;
    }

    /** The drawable resource a header was given as background. */
    static int header(View v) { return shadowOf(v.getBackground()).getCreatedFromResId(); }

    static View top(Activity screen) { return ReflectionHelpers.getField(screen, "topLayout"); }

    /** The system turns the host to landscape: the host swaps the header of the screen each tab shows. */
    static void hostTurns(TabActivity host, int landRes, String... tabs) {
        for (String tab : tabs) {
            Activity a = select(host, tab);
            host.onConfigurationChanged(land());
            assertEquals(tab, landRes, header(top(a)));
        }
    }

    /** Each screen, turned to landscape as ActivityThread hands a turn to an Activity it runs, swaps its own header. */
    static void screensTurn(TabActivity host, int landRes, String... tabs) {
        for (String tab : tabs) {
            Activity a = select(host, tab);
            turn(a);
            assertEquals(tab, landRes, header(top(a)));
        }
    }

    /** A turn to landscape as ActivityThread hands it to an Activity it runs (embedded ones included). */
    static void turn(Activity a) {
        ActivityThread at = (ActivityThread) RuntimeEnvironment.getActivityThread();
        at.handleActivityConfigurationChanged(at.getActivityClient(ReflectionHelpers.getField(a, "mToken")), land(), 0, new ActivityWindowInfo());
    }
}
