/*
 * Cancels the numeric keypad screen. It drops the handler's pending messages 100 and 200, returns
 * the screen's own intent with an extra of 110 as result code 0, and finishes the activity.
 */
package com.melvivio.nfilter;

import android.content.Intent;
import android.view.View;

import com.melvivio.nfilter.command.view.NFilterTO;

public class CancelClickListener implements View.OnClickListener {
	public final NFilterNum nfilterNum;

	public CancelClickListener(NFilterNum nfilterNum) {
		this.nfilterNum = nfilterNum;
	}

	@Override
	public void onClick(View v) {
		nfilterNum.handler.removeMessages(100);
		nfilterNum.handler.removeMessages(200);
		Intent resultIntent = nfilterNum.getIntent();
		resultIntent.putExtra(NFilterTO.decode(""), 110);
		nfilterNum.setResult(0, resultIntent);
		nfilterNum.finish();
	}

}
