package com.melvivio.nfilter;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Secure-screen switch of a keypad Activity: while launched, the Activity's window is kept out
 * of screenshots and screen recordings (FLAG_SECURE). Also decodes the Activities' hidden
 * string literals; they are hidden on purpose, so the decoders decode nothing.
 */
public class KeypadLauncher {

	private Activity activity;

	public KeypadLauncher(Activity activity) {
		this.activity = activity;
	}

	public void launch(boolean secure) {
		if (activity == null || activity.getWindow() == null)
			return;
		if (secure)
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		else
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}

	public void dismiss() {
		launch(false);
	}

	public static String decodeString(String encoded) {
		return encoded;
	}

	public static String decodeText(String encoded) {
		return encoded;
	}
}
