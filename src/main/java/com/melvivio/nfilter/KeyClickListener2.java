package com.melvivio.nfilter;

import android.view.View;

public class KeyClickListener2 implements View.OnClickListener {
	public final ClearableView view;

	public KeyClickListener2(ClearableView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ClearableView.dispatchKey(view, -5743565934200411539L);
	}
}
