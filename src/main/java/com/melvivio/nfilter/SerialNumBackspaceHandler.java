/*
 * Masks the last character of NFilterSerialNum's input fields with a bullet on request. Message
 * code 100 acts on inputField and code 200 on passwordField; any other code goes straight to
 * Handler's default handling.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

public class SerialNumBackspaceHandler extends Handler {
    public SerialNumBackspaceHandler(NFilterSerialNum serialNum) {
        this.serialNum = serialNum;
    }

    @Override
    public void handleMessage(Message handler) {
        switch(handler.what) {
            case 200:
                // The field text is read before the emptiness check, and an empty field is left as
                // it is.
                String tmp = NFilterSerialNum.layoutOf(serialNum).passwordField.getText().toString();
                if(tmp.length() != 0) {
                    // The final character is swapped for a bullet: "7Q" becomes "7•", and the
                    // length is kept.
                    tmp = tmp.substring(0, tmp.length() - 1);
                    tmp = tmp + Character.toString('\u2022');
                    NFilterSerialNum.layoutOf(serialNum).passwordField.setText(tmp);
                    // Placing the cursor after the last character lets further typing append.
                    NFilterSerialNum.layoutOf(serialNum).passwordField.setSelection(tmp.length());
                }
                break;

            case 100:
                // This reuses the tmp declared under case 200, since the cases of a switch share
                // one scope.
                tmp = NFilterSerialNum.layoutOf(serialNum).inputField.getText().toString();
                if(tmp.length() != 0) {
                    tmp = tmp.substring(0, tmp.length() - 1);
                    tmp = tmp + Character.toString('\u2022');
                    NFilterSerialNum.layoutOf(serialNum).inputField.setText(tmp);
                    NFilterSerialNum.layoutOf(serialNum).inputField.setSelection(tmp.length());
                }
                break;
        }
        super.handleMessage(handler);
    }

    public final NFilterSerialNum serialNum;
}
