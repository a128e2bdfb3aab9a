/*
 * Forwards each click to SecureKeypadView.recordInputFor with the clicked view and the index array
 * given at construction, so every key sharing this listener uses that array.
 */
package com.melvivio.nfilter;

import android.view.View;

/**
 * 키패드 클릭 핸들러
 */
public class KeyButtonClickListener implements View.OnClickListener {
    public final int[] indices;
    public final SecureKeypadView owner;

    public KeyButtonClickListener(SecureKeypadView secureKeypadView, int[] indices) {
        this.owner = secureKeypadView;
        this.indices = indices;
    }

    public void onClick(View view) {
        SecureKeypadView.recordInputFor(this.owner, view, this.indices);
    }
}
