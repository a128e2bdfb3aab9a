package com.melvivio.nfilter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The pressed key's tooltip shown as a popup over the key.
 */
public class TooltipPopupWindow extends PopupWindow {

	public TooltipPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height, false);
		setTouchable(false);
		setClippingEnabled(false);
	}
}
