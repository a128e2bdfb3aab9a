package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

/**
 * Places the keypad Activity's input area above the keypad once it is laid out (as KcLayoutRunnable
 * does for the number keypad): its top margin is the given height less the status bar and its own height.
 */
public class PostLayoutTask implements Runnable {
	public final View layout;
	public final Activity activity;
	public final int deviceHeight;

	public PostLayoutTask(SecureInputView owner, int deviceHeight) {
		this.layout = SecureInputView.getContentLayout(owner);
		this.activity = SecureInputView.getActivity(owner);
		this.deviceHeight = deviceHeight;
	}

	public PostLayoutTask(HandlerUtils owner, int deviceHeight) {
		this.layout = HandlerUtils.getTopLayout(owner);
		this.activity = HandlerUtils.getActivity(owner);
		this.deviceHeight = deviceHeight;
	}

	@Override
	public void run() {
		layout.postInvalidate();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.topMargin = deviceHeight - NFilterUtils.getStatusBarHeight(activity) - layout.getHeight();
		layout.setLayoutParams(params);
		layout.setVisibility(View.VISIBLE);
	}
}
