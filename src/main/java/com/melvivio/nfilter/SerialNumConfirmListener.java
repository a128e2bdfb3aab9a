/*
 * Handles the confirm button of the NFilterSerialNum activity. If the secure keyboard flag is set,
 * it launches a KeypadLauncher. When some input has been entered, it destroys the keypad
 * controller and copies the plain, encrypted, dummy and length data, the field name and the keypad
 * type into the activity's intent. It then returns that intent with RESULT_OK and finishes. With a
 * plain length of zero nothing is returned and the activity stays open.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

/**
 * 확인(입력완료) 버튼 처리 Listener
 */
public class SerialNumConfirmListener implements View.OnClickListener {
	public final NFilterSerialNum activity;

	public SerialNumConfirmListener(NFilterSerialNum activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
		NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode("") + activity.plainLength);
		// launch(false) runs before the length check, so it happens even when nothing was entered.
		if (NFilterSerialNum.isSecureKeyboard(activity)) {
			KeypadLauncher keyLauncher = new KeypadLauncher(activity);
			keyLauncher.launch(false);
		}
		// A plainLength of 0 means no input, and the click then leaves the activity as it is.
		if (activity.plainLength != 0) {
			// The controller is destroyed first; everything after this reads only values held by
			// the activity.
			activity.controller.destroy();

			NFilterSerialNum.intentOf(activity).putExtra(StringDecoder.decode(""), activity.plainData);
			if (NFilterSerialNum.plainNormalDataOf(activity) != null) {
				// The decrypted form is added only when plainNormalDataOf is non-null.
				// NFilterUtils decrypts plainData, and new String decodes the result with the
				// platform default charset.
				NFilterSerialNum.intentOf(activity).putExtra(ExtraKeyDecoder.decode(""), new String(NFilterUtils.getInstance().decrypt(activity.plainData)));
			}

			NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode("") + NFilterSerialNum.isSecureInput(activity));
			if (NFilterSerialNum.isSecureInput(activity)) { // 보안 입력모드의 경우
				NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
				NFilterSerialNum.intentOf(activity).putExtra(StringDecoder.decode(""), activity.plainData);
			} else { // 일반 입력모드의 경우
				NFilterLOG.i(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));
				NFilterSerialNum.intentOf(activity).putExtra(ExtraKeyDecoder.decode(""), activity.plainData);
			}
			NFilterSerialNum.intentOf(activity).putExtra(StringDecoder.decode(""), NFilterSerialNum.aesEncDataOf(activity));
			// Encrypted data goes in twice, as the AES value from aesEncDataOf and as the encData
			// field, under keys from different decoders.
			NFilterSerialNum.intentOf(activity).putExtra(ExtraKeyDecoder.decode(""), activity.encData);
            NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
			NFilterSerialNum.intentOf(activity).putExtra(StringDecoder.decode(""), activity.plainLength);
			NFilterSerialNum.intentOf(activity).putExtra(ExtraKeyDecoder.decode(""), activity.dummyData);

			if (NFilterSerialNum.fieldNameOf(activity) != null) {
				// The field name is converted with new String, and a null field name is left out
				// rather than stored.
				NFilterSerialNum.intentOf(activity).putExtra(StringDecoder.decode(""), new String(NFilterSerialNum.fieldNameOf(activity)));
			}
			NFilterSerialNum.intentOf(activity).putExtra(ExtraKeyDecoder.decode(""), NFilterSerialNum.keypadTypeOf(activity));

			// 결과 Intent를 호출한 쪽으로 'OK'와 함께 전달.
			activity.setResult(Activity.RESULT_OK, NFilterSerialNum.intentOf(activity));
			
            NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
            NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
            NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
            NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
            NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
            NFilterLOG.i(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));
            // Reads back an int extra with a default of 0 to log it, after the intent has already
            // been set as the result.
            NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode("") + NFilterSerialNum.intentOf(activity).getIntExtra(StringDecoder.decode(""), 0));
            NFilterLOG.i(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));
            NFilterLOG.i(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));
            NFilterLOG.i(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));
			// 메모리 해제 메시지 제거
			activity.handler.removeMessages(100);
			activity.handler.removeMessages(200);
			
			// Handler messages 100 and 200 are removed before finish, so neither runs after the
			// result has been returned.
			activity.finish();
		}

	}
}
