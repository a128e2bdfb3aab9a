/*
 * Feeds a ListView with search hits, one row per BibleSearchNewData showing the volume name and
 * its hit count. Each row is inflated from the given layout once and then reused through a view
 * holder stored in the row's tag.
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

/**  
* @FileName : BibleSearchAdapter.java
* @프로그램 설명 : 성서검색 어댑터
*/ 
public class BibleSearchAdapter extends BaseAdapter{
	private final Context context;
	private final int layout;
	private final LayoutInflater inflater;
	/**
	 * Held by reference, so later changes to the caller's list show after notifyDataSetChanged.
	 */
	private final ArrayList<BibleSearchNewData> searchResults;
	
	//생성자. 아답타가 가지고 있어야 하는 변수등을 받아서 저장합니다.
	public BibleSearchAdapter(Context context, int layout, ArrayList<BibleSearchNewData> searchResults){
		this.context = context;
		this.layout = layout;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.searchResults = searchResults;
	}
	
	@Override
	public int getCount() {
		return searchResults.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns only the volume index of the entry, not the whole record.
		return searchResults.get(position).volumeIdx;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		BibleSearchViewHolder holder;
		
		// A null convertView means there is no row to recycle. The code inflates one, sets the
		// font when C.applyFont returns one, and caches the TextView in the tag so recycled rows
		// skip findViewById.
		if(v==null){
			v = inflater.inflate(layout, parent, false);
			
			holder = new BibleSearchViewHolder();
			holder.textView = (TextView)v.findViewById(R.id.biblesearchlist_resultText);
			
			Typeface font = C.applyFont();
			if(font != null)
				holder.textView.setTypeface(font);
			
			v.setTag(holder);
		}
		else {
			holder = (BibleSearchViewHolder) v.getTag();
		}
		
		// With volumeName Genesis and searchCount 12, the row reads "- Genesis(12)".
		String resultText = "- " + searchResults.get(position).volumeName 
				+ "("+ searchResults.get(position).searchCount + ")";
		holder.textView.setText(resultText);
		
		return v;
	}

}
