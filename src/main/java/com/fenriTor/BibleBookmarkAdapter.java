/*
 * Binds bookmark rows from a database cursor to list items. newView inflates either the normal row
 * layout or the delete-mode layout, chosen by the flag fixed in the constructor, and stores the
 * row's views in a ListViewHolder tag. bindView reads that tag and fills the texts from cursor
 * columns by index.
 */
package com.fenriTor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class BibleBookmarkAdapter extends CursorAdapter {

	/**
	 * Overwritten by each bindView call, so it only holds the row currently being bound.
	 */
	ListViewHolder listViewHolder = new ListViewHolder();
	boolean checkBoxFlag = false;
	
	/**
	 * Compared against the reading-mode value stored in column 6 of each row.
	 */
	final String rev = "revMode";
	final String niv = "nivMode";
	final String two = "twoMode";
	
	Typeface face;
	
	/**
	 * checkBoxFlag is fixed for the adapter's lifetime, so every row of one adapter uses the same
	 * layout.
	 */
	public BibleBookmarkAdapter(Context context, Cursor c, boolean checkBoxFlag) {
		super(context, c);
		
		this.checkBoxFlag = checkBoxFlag;	
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		listViewHolder = (ListViewHolder)view.getTag();

		String readingMode = null;
		
		// Maps the stored mode to a label: revMode gives 개역개정, nivMode gives NIV, and any other
		// value, twoMode included, gives 모든버전.
		if(cursor.getString(6).equals(rev)){
			readingMode = "개역개정";
		}else{
			if(cursor.getString(6).equals(niv)){
				readingMode = "NIV";
			}else{				
				readingMode = "모든버전";						
			}
		}
		
		if(checkBoxFlag){
			listViewHolder.deleteImg.setVisibility(ImageView.VISIBLE);			
		}else{
			listViewHolder.deleteImg.setVisibility(ImageView.GONE);
		}				
				
		// Column 3 and column 2 form the heading. Mode nivMode with "창세기" and "3" shows "[NIV] 창세기
		// 3장".
		listViewHolder.volumeText.setText("["+readingMode+"]"+" "+cursor.getString(3)+" "+cursor.getString(2)+"장");
		listViewHolder.memoText.setText(cursor.getString(4));		
		listViewHolder.dateText.setText(cursor.getString(5));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);		
		View view = null;
		
		if(checkBoxFlag){
			view = inflater.inflate(R.layout.biblebookmarkdeletelist, parent, false);
		}else{
			view = inflater.inflate(R.layout.biblebookmarklist, parent, false);
		}
		
		ListViewHolder holder = new ListViewHolder();

		holder.volumeText = (TextView) view.findViewById(R.id.biblebookmarklist_volumeText);
		holder.memoText = (TextView) view.findViewById(R.id.biblebookmarklist_memoText);
		holder.dateText = (TextView) view.findViewById(R.id.biblebookmarklist_dateText);
		holder.deleteImg = (ImageView)view.findViewById(R.id.biblebookmarklist_deleteImg);
		
		// The font from C.applyFont is applied only when it returns non-null.
		face = C.applyFont(); 
					
		if(face != null){			
			holder.volumeText.setTypeface(face);
			holder.memoText.setTypeface(face);
			holder.dateText.setTypeface(face);				
		}
		
		//Give our holder to the view so we can access it later
	    view.setTag(holder); 
		
		return view;
	}
	
	/**
	 * Caches a row's views so bindView avoids repeated findViewById calls.
	 */
	public class ListViewHolder{
		public TextView volumeText = null;
		public TextView memoText = null;
		public TextView dateText = null;
		public ImageView deleteImg = null;
	}
}
