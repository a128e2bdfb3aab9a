package com.melvivio.nfilter;

import android.view.View;

/**
 * 키패드의 하단 버튼 핸들링 Listener
 */
public class FirstButtonClickListener implements View.OnClickListener {
	/** Owner 참조 */
	public final SecureKeypadView owner;

	/**
	 * Constructor
	 * 
	 * @param layout : Owner
	 */
	public FirstButtonClickListener(SecureKeypadView layout) {
		this.owner = layout;
	}

	@Override
	public void onClick(View arg0) {
		owner.deleteLastInput();
	}
}
