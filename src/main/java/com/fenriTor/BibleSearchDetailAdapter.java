/*
 * Supplies the rows of a list of search detail results from the list given to the constructor.
 * Each row shows "jangIdx:julIdx" in one TextView and jangContent in the other. A row is inflated
 * only when no recycled view is offered. Its two TextViews are cached in a view holder kept as the
 * view's tag, so recycled rows are refilled without new lookups.
 */
package com.fenriTor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BibleSearchDetailAdapter extends BaseAdapter {
	private final Context context;
	private final int layout;
	private final LayoutInflater inflater;
	private final ArrayList<BibleSearchDetailNewData> items;

	public BibleSearchDetailAdapter(Context context, int layout, ArrayList<BibleSearchDetailNewData> items) {
		this.context = context;
		this.layout = layout;
		// The inflater is fetched once here and reused by getView for every new row.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's jangIdx string, not the whole record.
		return items.get(position).jangIdx;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		BibleSearchDetailViewHolder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// TextViews are looked up once; a recycled row takes them from its tag instead.
		if (convertView == null) {
			v = inflater.inflate(layout, parent, false);
			holder = new BibleSearchDetailViewHolder();
			holder.jangJulView = (TextView) v.findViewById(R.id.biblesearchdetaillist_jangjulText);
			holder.contentView = (TextView)v.findViewById(R.id.biblesearchdetaillist_resultText);
			// The font is applied only when a Typeface comes back, otherwise the layout's font
			// stays. This runs for new rows only, so recycled rows keep the font they were built
			// with.
			Typeface typeface = C.applyFont();
			if (typeface!=null){
				holder.jangJulView.setTypeface(typeface);
				holder.contentView.setTypeface(typeface);
			}

			v.setTag(holder);
		}else{
			holder = (BibleSearchDetailViewHolder) v.getTag();
		}

		// For example, jangIdx "3" and julIdx "16" give "3:16".
		String jangJulText = items.get(position).jangIdx + ":"+ items.get(position).julIdx;
		holder.jangJulView.setText(jangJulText);
		
		String contentText = items.get(position).jangContent;
		holder.contentView.setText(contentText);
		
		return v;

	}
}
