package com.fenriTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TabHost;
import java.util.List;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: runs embedded Activities (ActivityGroup, TabActivity) as a device does. Robolectric's
 * own shadows fake TabHost (no tab content starts) and hide getParent(), so these let TabHost,
 * TabSpec, ActivityGroup and TabActivity run their real code: each child starts in the real
 * LocalActivityManager through ActivityThread and sees its real parent.
 * The church screen tests extend it; its helpers play the WebView host's part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EmbeddedActivities.Host.class, EmbeddedActivities.Spec.class, EmbeddedActivities.Act.class,
		EmbeddedActivities.Group.class, EmbeddedActivities.Tabs.class, EmbeddedActivities.NoSandbox.class})
public abstract class EmbeddedActivities {

	/** C's fields are process-wide: each test starts from their declared values. */
	@Before
	public void resetC() {
		C.directURL = C.searchDirectURL = C.worshipDirectURL = C.autourl = null;
		C.id = C.pwd = C.autologin = null;
		C.LOGIN_FLAG = C.NETWORK_DIALOG = false;
		C.NETWORK_FLAG = true;
		C.biblefontSize = 16;
	}

	static WebView web(Activity a, int id) {
		return (WebView) a.findViewById(id);
	}

	static String loaded(Activity a, int id) {
		return shadowOf(web(a, id)).getLastLoadedUrl();
	}

	/** A link followed in the page. */
	static void click(Activity a, int id, String url) {
		WebView w = web(a, id);
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
	}

	/** The page at url has loaded. */
	static void finished(Activity a, int id, String url) {
		WebView w = web(a, id);
		shadowOf(w).getWebViewClient().onPageFinished(w, url);
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Asserts that the next Activity started is cls, opened on tab tabId. */
	static Intent assertStarted(Class<?> cls, String tabId) {
		Intent i = nextStarted();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		assertEquals(tabId, i.getStringExtra("tabId"));
		return i;
	}

	static Object last(List<?> history) {
		return history.get(history.size() - 1);
	}

	/** Presses OK on the dialog shown last. */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen a group shows: the last one it started, whose window is the last in its history. */
	static Activity shown(ActivityGroup group, List<?> history) {
		Activity a = group.getLocalActivityManager().getCurrentActivity();
		assertSame(a.getWindow().getDecorView(), last(history));
		return a;
	}

	@Implements(TabHost.class) public static class Host extends ShadowViewGroup {}
	@Implements(TabHost.TabSpec.class) public static class Spec {}
	@Implements(Activity.class) public static class Act extends ShadowActivity {
		@RealObject Activity real;
		@Implementation protected Activity getParent() { return ReflectionHelpers.getField(real, "mParent"); }
	}
	@Implements(ActivityGroup.class) public static class Group extends Act {}
	@Implements(TabActivity.class) public static class Tabs extends Group {}

	/** The SDK-sandbox check of ActivityThread asks a package manager Robolectric doesn't have. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
			return false;
		}
	}
}
