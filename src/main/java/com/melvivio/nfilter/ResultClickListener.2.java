package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

/**
 * Click listener for the result button.
 * Puts the entered data into the result intent, sets the activity result
 * and finishes the activity.
 */
public class ResultClickListener implements View.OnClickListener {

	public final NFilterChar owner;

	public ResultClickListener(NFilterChar owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
		NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode("") + NFilterChar.getPlainLength(owner));

		if (NFilterChar.isSecureOf(owner)) {
			new KeypadLauncher(owner).launch(false);
		}

		if (NFilterChar.getPlainLength(owner) > 0) {

			if (NFilterChar.getPlainNormalDataOf(owner) != null) {
				NFilterChar.getIntentOf(owner).putExtra(KeypadConfig.decodeString(""),
				    new String(NFilterUtils.getInstance().decrypt(NFilterChar.getPlainDataOf(owner))));
			}

			NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString("") + NFilterChar.isDisplayMode(owner));
			if (NFilterChar.isDisplayMode(owner)) {
				NFilterLOG.i(StringCodec.decode(""),
                        KeypadConfig.decodeString(""));
				NFilterChar.getIntentOf(owner).putExtra(StringCodec.decode(""), NFilterChar.getPlainDataOf(owner));
			} else {
				NFilterLOG.i(KeypadConfig.decodeString(""),
                        StringCodec.decode(""));
			}

			NFilterChar.getIntentOf(owner).putExtra(KeypadConfig.decodeString(""), NFilterChar.getEncDataOf(owner));
			NFilterChar.getIntentOf(owner).putExtra(StringCodec.decode(""), NFilterChar.getAesEncDataOf(owner));
			NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode("") + NFilterChar.getEncDataOf(owner));
			NFilterChar.getIntentOf(owner).putExtra(KeypadConfig.decodeString(""), NFilterChar.getPlainLength(owner));
			NFilterChar.getIntentOf(owner).putExtra(StringCodec.decode(""), NFilterChar.getDummyDataOf(owner));
			NFilterChar.getIntentOf(owner).putExtra(KeypadConfig.decodeString(""), NFilterChar.getTitleOf(owner));
			NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString("") + NFilterChar.getTitleOf(owner));
			if(NFilterChar.getFieldNameOf(owner) != null){
				NFilterChar.getIntentOf(owner).putExtra(StringCodec.decode(""), new String(NFilterChar.getFieldNameOf(owner)));
			}

			owner.setResult(Activity.RESULT_OK, NFilterChar.getIntentOf(owner));
			NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
			NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
			NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
			NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
			NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
			NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString(""));
			NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode("") + NFilterChar.getIntentOf(owner).getIntExtra(KeypadConfig.decodeString(""), 0));

			NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString(""));
			NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString(""));
			NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString(""));
			owner.messageHandler.removeMessages(100);
			owner.finish();
		}
	}

}
