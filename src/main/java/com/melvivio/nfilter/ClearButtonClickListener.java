/*
 * On click, sets the ClearableView's container to GONE, so it takes no layout space, then sends
 * NFilter.CLOSEFOCUS through ClearableView.dispatchKey.
 */
package com.melvivio.nfilter;

import android.view.View;

/**
 * 버튼이 눌렸을 때 버튼을 숨기고 이벤트를 전송
 */
public class ClearButtonClickListener implements View.OnClickListener {
    public final ClearableView owner;

    public ClearButtonClickListener(ClearableView clearableView) {
        this.owner = clearableView;
    }

    public void onClick(View view) {
        // The container is hidden before the dispatch, so whatever handles CLOSEFOCUS already
        // finds it gone.
        ClearableView.getContainer(this.owner).setVisibility(View.GONE);
        ClearableView.dispatchKey(this.owner, NFilter.CLOSEFOCUS);
    }
}
