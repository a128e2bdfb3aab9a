/*
 * Handles the positive button of a keypad dialog (which == -1, BUTTON_POSITIVE) and ignores the
 * other buttons.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class UaDialogClickListener implements DialogInterface.OnClickListener {

    public UaDialogClickListener(KeypadBase pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case -1:
                // Closes the keypad's own dialog and this one only if it is still showing, then
                // drops the reference; finishWithCode runs either way.
                if(pad.dialog != null) {
                    if(pad.dialog.isShowing()) {
                        pad.dialog.dismiss();
                        dialog.dismiss();
                        pad.dialog = null;
                    }
                }

                pad.finishWithCode(NFilter.PUBLIC_KEY_IS_INVALID);
                break;
        }
    }

    public final KeypadBase pad;
}
