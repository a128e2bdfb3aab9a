package com.melvivio.nfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;

/**
 * A key of the keypad layouts. With talkback via speaker on, the key is not announced by the
 * accessibility service (the keypad speaks it itself); a serial keypad's blank key is not announced either.
 */
public class NFilterButton extends ImageButton {

	private boolean useTalkbackViaSpeaker = false;
	private boolean isSerialBlankButton = false;

	public NFilterButton(Context context) {
		super(context);
	}

	public NFilterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NFilterButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setUseTalkbackViaSpeaker(boolean useTalkbackViaSpeaker) {
		this.useTalkbackViaSpeaker = useTalkbackViaSpeaker;
		updateAccessibility();
	}

	public void setIsSerialBlankButton(boolean isSerialBlankButton) {
		this.isSerialBlankButton = isSerialBlankButton;
		updateAccessibility();
	}

	private void updateAccessibility() {
		setImportantForAccessibility(useTalkbackViaSpeaker || isSerialBlankButton
				? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
	}
}
