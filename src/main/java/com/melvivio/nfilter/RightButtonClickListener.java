package com.melvivio.nfilter;

import android.view.View;

/**
 * 키패드의 하단 버튼 핸들링 Listener
 */
public class RightButtonClickListener implements View.OnClickListener {
	/** Owner 참조 */
	public final SecureKeypadView owner;

	/**
	 * Constructor
	 * 
	 * @param layout : Owner
	 */
	public RightButtonClickListener(SecureKeypadView layout) {
		this.owner = layout;
	}

	@Override
	public void onClick(View arg0) {
		SecureKeypadView.dispatchToListeners(owner, 660169175562888022L);
	}
}
