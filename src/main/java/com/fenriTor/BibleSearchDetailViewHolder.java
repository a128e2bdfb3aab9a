/*
 * Caches a detail row's two TextViews so recycled rows skip lookups.
 */
package com.fenriTor;

import android.widget.TextView;

public class BibleSearchDetailViewHolder {
	public TextView jangJulView; //장절
	public TextView contentView; //내용
}
