/*
 * Shows the verses from one Bible volume that match a search word, reading the volume, name,
 * count, word and version extras from the intent. The title is built in Korean when version is 1
 * and in English otherwise. SetContentTask then fetches the hits through BibleSearchDetailParser
 * on a background thread and posts back to the UI thread to attach the adapter. The full result
 * list, the shown subset and moreViewCount are shared between that task, MoreTask and the footer
 * button. The first seven hits are shown, and each press of the footer appends five more until all
 * are shown.
 */
package com.fenriTor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**  
* @FileName : BibleSearchDetail.java
* @프로그램 설명 : 성서상세검색
*/ 
public class BibleSearchDetail extends Activity implements View.OnClickListener{
	private final String topTitleText = "검색" ;
	private final String topTitleEnglishText = "Search" ;
	private ImageButton moreBtn ;
	private ListView lv;
	private ArrayList<BibleSearchDetailData> arrBibleSearchDetailData;
	private ArrayList<BibleSearchDetailNewData> arrBibleSearchDetailNewData;
	private BibleSearchDetailAdapter adapter;
	private ProgressBar progressBar;
	private Handler handler = new Handler();
	private View footer;
	/**
	 * Count of hits copied into the shown list. It only grows and is capped at the full result
	 * size; with 12 hits it goes 7, then 12, after which the footer is removed.
	 */
	private int moreViewCount = 7; // 현재 리스트에 표시하는 데이터 개수 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biblesearchdetail);
		
		Intent intent = getIntent();
		String volume_idx = intent.getStringExtra("volume");
		String volume_name = intent.getStringExtra("name");
		String search_count = intent.getStringExtra("count");
		String search_word = intent.getStringExtra("word");
		// Defaults to 1, which selects the Korean title, when the extra is missing.
		int languageIndex = intent.getIntExtra("version", 1);
		
		Log.e(C.LOG_NAME, "전달 받은 값 : " + volume_idx + " / "  + volume_name 
				+ " / " + search_count 
				+ " / " + search_word + " / " + languageIndex);
		
		String titleText = "";
		
		if(languageIndex == 1)
		{
			titleText =  "\"" + search_word + "\" 에 대한 " + volume_name + " 검색결과 " + search_count + "개" ;
		}
		else{
			titleText = search_count + " search results for \"" + search_word + "\" of " + volume_name ;
		}
	
		UIInit(titleText, languageIndex);
		
		// The spinner is shown before the fetch starts and is hidden in the posted Runnable
		// whether or not results arrived.
		progressBar.setVisibility(View.VISIBLE);
		SetContentTask setContentTask = new SetContentTask( volume_idx, search_word, String.valueOf(languageIndex) );
		// Set as a daemon so the fetch thread does not keep the process alive on its own.
		setContentTask.setDaemon(true);
		setContentTask.start();
		
	}
	
	private void UIInit(String title, int index)
	{	
		TextView topTitleTxt = (TextView)findViewById(R.id.biblesearchDetail_topTitleTxt);		 
		TextView titleText = (TextView)findViewById(R.id.biblesearchdetail_titleText);
		
		Typeface font = C.applyFont();
		if(font != null)
		{
			topTitleTxt.setTypeface(font);
			titleText.setTypeface(font);
		}
		
		if(index == 1)
			 topTitleTxt.setText(topTitleText);
		else
			 topTitleTxt.setText(topTitleEnglishText);
		
		titleText.setText(title);
 		
		
		progressBar = (ProgressBar)findViewById(R.id.biblesearchdetail_progress);
		progressBar.setVisibility(View.GONE);
		
		lv = (ListView)findViewById(R.id.biblesearchdetail_listView);
		lv.setDivider(null);
		lv.setCacheColorHint(Color.WHITE);
		
		// The footer is inflated here but only attached to the list once the results exceed
		// moreViewCount.
		footer = getLayoutInflater().inflate(R.layout.footer, null, false);
		moreBtn = (ImageButton)footer.findViewById(R.id.footer_footer);
		moreBtn.setOnClickListener(this);
		
	}
	
	private class SetContentTask extends Thread
	{
		String volume;
		String word;
		String version;
		
		
		public SetContentTask(String volume, String word, String version)
		{
			this.volume = volume;
			this.word = word;		
			this.version = version;
		}
		
		@Override
		public void run() {
					
			BibleSearchDetailParser parser = new BibleSearchDetailParser();
			
			// On a false return or an empty result, arrBibleSearchDetailNewData stays null, which
			// the posted Runnable checks.
			if(parser.GetSearchDetailData(Integer.parseInt(version) ,volume, word))
			{
				arrBibleSearchDetailData = parser.GetBibleSearchData();   
				Log.e(C.LOG_NAME, "search data count : " + arrBibleSearchDetailData.size());
				if(arrBibleSearchDetailData.size() != 0)
				{
					// Caps the first page at the result size, so 3 hits give moreViewCount 3 and
					// no footer.
					if(moreViewCount > arrBibleSearchDetailData.size())
						moreViewCount = arrBibleSearchDetailData.size();
					
					arrBibleSearchDetailNewData = new ArrayList<BibleSearchDetailNewData>();
					for(int i=0; i< moreViewCount ; i++)
					{
		            	BibleSearchDetailNewData tempData = new BibleSearchDetailNewData();
		            	tempData.jangContent = arrBibleSearchDetailData.get(i).jangContent;
		            	tempData.jangIdx = arrBibleSearchDetailData.get(i).jangIdx;
		            	tempData.julIdx = arrBibleSearchDetailData.get(i).julIdx;
		            	arrBibleSearchDetailNewData.add(tempData);
					}
				}
			}
			
			
			// UI changes must run on the main thread, so the adapter is attached through the
			// handler created with the activity.
			handler.post(new Runnable() {
				@Override
				public void run() {

					if(arrBibleSearchDetailNewData == null)
					{
						progressBar.setVisibility(View.GONE);
						return;
					}
					adapter = new BibleSearchDetailAdapter(getApplicationContext(), R.layout.biblesearchdetaillist, arrBibleSearchDetailNewData);
					lv = (ListView)findViewById(R.id.biblesearchdetail_listView);
					lv.setDivider(null);
					lv.setSelector(R.drawable.empty_selector);
				
					// cache color 오류 해결
					lv.setCacheColorHint(Color.WHITE);
					
					// The footer is added before setAdapter, as older ListView versions require
					// footers to be added first.
					if(moreViewCount < arrBibleSearchDetailData.size())
					lv.addFooterView(footer);       
					lv.setAdapter(adapter);
					progressBar.setVisibility(View.GONE);
				}
			});
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Back is handed to BibleSearchGroup.group instead of finishing this activity.
		BibleSearchGroup.group.back();
	}

	
	private class MoreTask extends Thread
	{
		@Override
		public void run() {
			
			// 더보기
			// 데이터 초과 할때 처리
			int i = moreViewCount;
			// With 15 hits after a first page of 7, 7+5=12 is within 15, so moreViewCount becomes
			// 12 and items 7 to 11 are copied. On the next press, 12+5=17 exceeds 15, so it
			// becomes 15, items 12 to 14 are copied, and the footer is removed.
			if(moreViewCount+5 > arrBibleSearchDetailData.size())
				moreViewCount = arrBibleSearchDetailData.size();
			else
				moreViewCount = moreViewCount + 5;
			

			
			while(i < moreViewCount)
			{
            	BibleSearchDetailNewData tempData = new BibleSearchDetailNewData();
            	tempData.jangContent = arrBibleSearchDetailData.get(i).jangContent;
            	tempData.jangIdx = arrBibleSearchDetailData.get(i).jangIdx;
            	tempData.julIdx = arrBibleSearchDetailData.get(i).julIdx;
            	arrBibleSearchDetailNewData.add(tempData);
            	i++;
			}
			
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Refreshes the list for the appended rows, and drops the footer once every
					// hit is shown.
					adapter.notifyDataSetChanged();
					if(moreViewCount == arrBibleSearchDetailData.size())
						lv.removeFooterView(footer);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.footer_footer)
		{
			MoreTask moreTask = new MoreTask();
			// run() is called directly, so the copying happens on the click's thread before the
			// posted refresh runs.
			moreTask.run();
		}
	}
	
	
	
}
