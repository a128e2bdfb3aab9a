/*
 * Hides the soft keyboard for the given view's window, using the InputMethodManager of the
 * activity behind the listener's PasswordKeypadView.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable3 implements Runnable {

    public HideKeyboardRunnable3(TouchPostListener3 host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)PasswordKeypadView.getActivity(host.host).getSystemService(CryptoKeyManager.xorDecode(""));
        // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED stays up.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
    }

    public final TouchPostListener3 host;
    public final View view;
}
