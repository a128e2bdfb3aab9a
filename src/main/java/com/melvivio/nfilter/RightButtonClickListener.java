package com.melvivio.nfilter;

import android.view.View;

/**
 * 키패드의 하단 버튼 핸들링 Listener
 */
public class RightButtonClickListener implements View.OnClickListener {
	/** Owner 참조 */
	public final KeypadLayout owner;

	/**
	 * Constructor
	 * 
	 * @param layout : Owner
	 */
	public RightButtonClickListener(KeypadLayout layout) {
		this.owner = layout;
	}

	@Override
	public void onClick(View arg0) {
		KeypadLayout.dispatchToListeners(owner, 660169175562888022L);
	}
}
