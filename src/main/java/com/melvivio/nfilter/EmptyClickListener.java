/*
 * Holds an NFilterKeypadView reference; setting it on a view makes the view clickable, so its taps
 * are taken and produce no action.
 */
package com.melvivio.nfilter;

import android.view.View;

/**
 * 아무 동작도 하지 않는 클릭 리스너
 */
public class EmptyClickListener implements View.OnClickListener {
    public final NFilterKeypadView owner;

    public EmptyClickListener(NFilterKeypadView nFilterKeypadView) {
        this.owner = nFilterKeypadView;
    }

    public void onClick(View view) {
    }
}
