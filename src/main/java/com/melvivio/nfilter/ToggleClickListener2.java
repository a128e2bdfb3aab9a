/*
 * Copies the toggle's checked state into the DialogHelper, then sets the toggle to whatever
 * isEnabled reports, so the button shows the helper's stored value. The clicked view must be a
 * ToggleButton, or the cast throws ClassCastException.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.ToggleButton;

/**
 * 토글 버튼 클릭 리스너
 */
public class ToggleClickListener2 implements View.OnClickListener {
    public final DialogHelper owner;

    public ToggleClickListener2(DialogHelper dialogHelper) {
        this.owner = dialogHelper;
    }

    public void onClick(View view) {
        DialogHelper.setEnabled(this.owner, ((ToggleButton) view).isChecked());
        ((ToggleButton) view).setChecked(DialogHelper.isEnabled(this.owner));
    }
}
