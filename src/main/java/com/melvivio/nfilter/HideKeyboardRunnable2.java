/*
 * Runnable that hides the soft keyboard of the given view's window. The activity comes from
 * SecureInputView.getActivity applied to the listener's own owner, and the service is cast to
 * InputMethodManager. Flag 2 is HIDE_NOT_ALWAYS, which leaves a keyboard shown with SHOW_FORCED.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable2 implements Runnable {
    public final InputTouchListener owner;
    public final View view;

    public HideKeyboardRunnable2(InputTouchListener inputTouchListener, View view) {
        this.owner = inputTouchListener;
        this.view = view;
    }

    public void run() {
        ((InputMethodManager) SecureInputView.getActivity(this.owner.owner).getSystemService(ExtraKeyDecoder.decodeString(""))).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
