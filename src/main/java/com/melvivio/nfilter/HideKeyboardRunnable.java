/*
 * Runnable that hides the soft keyboard of the WebView's window. The service is looked up by a
 * decoded name through the NFilter owner's context and cast to InputMethodManager. Flag 2 is
 * HIDE_NOT_ALWAYS, which leaves a keyboard shown with SHOW_FORCED.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

// 소프트웨어 키보드 내리기
public class HideKeyboardRunnable implements Runnable {
    public final NFilter owner;
    public final WebView view;

    public HideKeyboardRunnable(NFilter nFilter, WebView webView) {
        this.owner = nFilter;
        this.view = webView;
    }

    public void run() {
        ((InputMethodManager) NFilter.getContext(this.owner).getSystemService(BooleanFileStore.decodeString(""))).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
