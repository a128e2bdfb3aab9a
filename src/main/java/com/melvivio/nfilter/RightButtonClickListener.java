/*
 * Click listener for a bottom keypad button that serves either a SecureKeypadView or an
 * NFilterSerialNum activity; each constructor sets the other field to null.
 */
package com.melvivio.nfilter;

import com.melvivio.nfilter.command.view.NFilterTO;

import android.content.Intent;
import android.view.View;

/**
 * 키패드의 하단 버튼 핸들링 Listener
 */
public class RightButtonClickListener implements View.OnClickListener {
	/** Owner 참조 */
	public final SecureKeypadView owner;

	/**
	 * Constructor
	 * 
	 * @param layout : Owner
	 */
	public RightButtonClickListener(SecureKeypadView layout) {
		this.owner = layout;
		this.activity = null;
	}

	/** The serial-number keypad Activity's cancel button. */
	public final NFilterSerialNum activity;

	public RightButtonClickListener(NFilterSerialNum activity) {
		this.owner = null;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// In the activity case, pending handler messages 100 and 200 are dropped and the result
		// intent gets an extra of 110. The activity then finishes with result code 0, which is
		// Activity.RESULT_CANCELED.
		if (activity != null) {
			activity.handler.removeMessages(100);
			activity.handler.removeMessages(200);
			Intent resultIntent = activity.getIntent();
			resultIntent.putExtra(NFilterTO.decode(""), 110);
			activity.setResult(0, resultIntent);
			activity.finish();
			return;
		}
		// In the keypad case, the owner's listeners receive NEXTFOCUS.
		SecureKeypadView.dispatchToListeners(owner, NFilter.NEXTFOCUS);
	}
}
