/*
 * Touch handler for keypad keys. On ACTION_DOWN (0) it finds the key index from the view's tag,
 * stores it as the focused index and shows that button pressed. On ACTION_UP (1) it clears the
 * focused button's pressed state and records the input. Returning false lets the view's own touch
 * handling run as well.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeyTouchListener implements View.OnTouchListener {
    public final SecureKeypadView owner;
    public final int[] indices;

    public KeyTouchListener(SecureKeypadView secureKeypadView, int[] indices) {
        this.owner = secureKeypadView;
        this.indices = indices;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            // The tag is parsed with Integer.valueOf, so a tag that is not decimal integer text
            // throws NumberFormatException.
            SecureKeypadView.setFocusedIndex(this.owner, this.owner.findKeyIndex(10, Integer.valueOf(SecureKeypadView.getViewTag(this.owner, view)).intValue()));
            this.owner.buttons[SecureKeypadView.getFocusedIndex(owner)].setPressed(true);
        } else if (motionEvent.getAction() == 1) {
            this.owner.buttons[SecureKeypadView.getFocusedIndex(owner)].setPressed(false);
            SecureKeypadView.recordInputFor(this.owner, view, this.indices);
        }
        return false;
    }
}
