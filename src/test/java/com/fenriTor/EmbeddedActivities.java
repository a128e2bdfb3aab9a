package com.fenriTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.Window;
import android.widget.TabHost;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test helper: runs embedded Activities (ActivityGroup, TabActivity) as a device does. Robolectric's
 * own shadows fake TabHost (no tab content starts) and its ActivityThread cannot launch a child, so
 * these replace them: TabHost, TabSpec, ActivityGroup and TabActivity run their real code, and
 * LocalActivityManager starts each child through an ActivityController with its parent set.
 * The church screen tests extend it; its helpers play the WebView host's part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EmbeddedActivities.Lam.class, EmbeddedActivities.Host.class, EmbeddedActivities.Spec.class,
		EmbeddedActivities.Group.class, EmbeddedActivities.Tabs.class})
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
	@Implements(ActivityGroup.class) public static class Group extends ShadowActivity {}
	@Implements(TabActivity.class) public static class Tabs extends Group {}

	/** LocalActivityManager in single mode: one id per child; the last one shown follows the parent's resume/pause. */
	@Implements(LocalActivityManager.class)
	public static class Lam {
		private Activity parent;
		private boolean resumed;
		private final Map<String, ActivityController<? extends Activity>> children = new HashMap<>();
		private ActivityController<? extends Activity> current;
		private String currentId;

		@Implementation
		protected void __constructor__(Activity parent, boolean singleMode) {
			this.parent = parent;
		}

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> c = children.get(id);
			if (c != null) {
				Intent old = c.get().getIntent();
				boolean same = old.getComponent().equals(intent.getComponent());
				if (same && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
					c.newIntent(intent);
					return show(id, c);
				}
				if (same && old.filterEquals(intent) && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0)
					return show(id, c);
				if (c == current) {
					if (resumed) c.pause();
					current = null;
				}
				c.stop().destroy();
			}
			c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			shadowOf(c.get()).setParent(parent);
			c.create().start().postCreate(null);
			children.put(id, c);
			return show(id, c);
		}

		private Window show(String id, ActivityController<? extends Activity> c) {
			if (c != current) {
				if (current != null && resumed) current.pause();
				current = c;
				currentId = id;
				if (resumed) c.resume();
			}
			return c.get().getWindow();
		}

		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (current != null) current.resume();
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			if (resumed && current != null) current.pause();
			resumed = false;
		}

		@Implementation
		protected void dispatchStop() {}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> c = children.get(id);
			return c == null ? null : c.get();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}
	}
}
