package com.fenriTor;

import android.widget.TextView;

/**
 * Caches the single TextView of a search summary row for reuse.
 */
public class BibleSearchViewHolder {
	public TextView textView;
}
