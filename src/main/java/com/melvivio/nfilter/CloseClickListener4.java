/*
 * Cancels the character-input screen: it drops any pending message 100 from the handler, puts an
 * int extra of 110 on the result intent, sets RESULT_CANCELED and finishes the activity.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class CloseClickListener4 implements View.OnClickListener {

	public final NFilterChar nFilterChar;

	@Override
	public void onClick(View v) {

		nFilterChar.messageHandler.removeMessages(100);

		/* finish */
		Intent resultIntent = nFilterChar.getIntent();
		resultIntent.putExtra(HandlerUtils.decodeString(""), 110);
		nFilterChar.setResult(Activity.RESULT_CANCELED, resultIntent);

		nFilterChar.finish();
	}

	public CloseClickListener4(NFilterChar nFilterChar) {
		this.nFilterChar = nFilterChar;
	}

}
