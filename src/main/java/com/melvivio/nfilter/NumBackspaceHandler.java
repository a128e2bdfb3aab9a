/*
 * Masks the last character of one of NFilterNum's two input fields with a bullet when a message
 * arrives. Message code 100 targets mainInput and code 200 targets secondInput.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

public class NumBackspaceHandler extends Handler {
    public NumBackspaceHandler(NFilterNum numInput) {
        this.numInput = numInput;
    }

    @Override
    public void handleMessage(Message handler) {
        switch (handler.what) {
        case 200:
            // An empty field is left alone, which keeps substring from running on an empty string.
            if (NFilterNum.layoutOf(numInput).secondInput.getText().length() != 0) {
                String tmp = NFilterNum.layoutOf(numInput).secondInput.getText().toString();
                // The last character is replaced rather than removed: "12a" becomes "12•", so the
                // length stays the same.
                tmp = tmp.substring(0, tmp.length() - 1);
                tmp = tmp + Character.toString('\u2022');
                NFilterNum.layoutOf(numInput).secondInput.setText(tmp);
                // Puts the cursor after the last character again once the text has been replaced.
                NFilterNum.layoutOf(numInput).secondInput.setSelection(tmp.length());
            }
            break;

        case 100:
            if (NFilterNum.layoutOf(numInput).mainInput.getText().length() != 0) {
                String tmp = NFilterNum.layoutOf(numInput).mainInput.getText().toString();
                tmp = tmp.substring(0, tmp.length() - 1);
                tmp = tmp + Character.toString('\u2022');
                NFilterNum.layoutOf(numInput).mainInput.setText(tmp);
                NFilterNum.layoutOf(numInput).mainInput.setSelection(tmp.length());
            }
            break;
        }
        // Any other code falls through to the default Handler handling.
        super.handleMessage(handler);
    }

    public final NFilterNum numInput;
}
