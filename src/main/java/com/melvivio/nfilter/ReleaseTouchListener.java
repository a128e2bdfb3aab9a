/*
 * When a finger lifts, it removes pending what=0 messages from the holder's handler. It returns
 * false, so the view still sees the touch.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class ReleaseTouchListener implements View.OnTouchListener {

	public final PanelHolder holder;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			holder.handler.removeMessages(0);
		}
		return false;
	}

	public ReleaseTouchListener(PanelHolder holder) {
		this.holder = holder;
	}

}
