/*
 * Opens a custom dialog from a character keypad when its view is clicked, passing the start event
 * id and the prompt button resource id as strings in a parameter map.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.SecurityHelper;

import java.util.HashMap;
import java.util.Map;

public class CharClickListener implements View.OnClickListener {
	public final NFilterChar abstractNFilterKeypad;
	public final int startEventId;
	public final int promptButtonRsId;

	public CharClickListener(NFilterChar abstractNFilterKeypad,
			int startEventId, int promptButtonRsId) {
		this.abstractNFilterKeypad = abstractNFilterKeypad;
		this.startEventId = startEventId;
		this.promptButtonRsId = promptButtonRsId;
	}

	@Override
	public void onClick(View aView) {
		// A fresh DialogHelper is built on every click, bound to the keypad and its package name,
		// so nothing is kept between clicks.
		DialogHelper requestSender = new DialogHelper(
				abstractNFilterKeypad,
				NFilterChar.getPackageNameOf(abstractNFilterKeypad));
		// Both ints are sent as decimal text, so a startEventId of 7 becomes the value "7". The
		// last three entries map one decoded string to another.
		Map<String, String> customParams = new HashMap<String, String>();
		customParams.put(SecurityHelper.decode(""),
				startEventId + "");
		customParams.put(ExtraKeyDecoder.decode(""),
				promptButtonRsId + "");
		customParams.put(SecurityHelper.decode(""),
				ExtraKeyDecoder.decode(""));
		customParams.put(SecurityHelper.decode(""),
				ExtraKeyDecoder.decode(""));
		customParams.put(SecurityHelper.decode(""),
				ExtraKeyDecoder.decode(""));
		requestSender.showCustomDialog(customParams);

	}

}
