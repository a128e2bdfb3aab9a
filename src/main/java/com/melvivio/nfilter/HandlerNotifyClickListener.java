/*
 * Every click on its view passes NFilter.DONEFOCUS to KeypadController.dispatchFocus for the
 * stored controller, regardless of the view.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HandlerNotifyClickListener implements View.OnClickListener {
    public final KeypadController owner;

    public HandlerNotifyClickListener(KeypadController keypadHandler) {
        this.owner = keypadHandler;
    }

    public void onClick(View view) {
        KeypadController.dispatchFocus(this.owner, NFilter.DONEFOCUS);
    }
}
