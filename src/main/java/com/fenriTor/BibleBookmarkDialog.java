/*
 * Dialog for adding or editing the memo of a bookmark in table bible_bookmark of FGTV.db. A
 * bookmark is keyed by volume, chapter number and reading mode. The constructor first looks up an
 * existing row, which prefills the memo and sets bookmarkFlag. Saving by the save button or the
 * keyboard's Done action goes through DbSave. DbSave inserts or updates according to that flag,
 * then hides the keyboard and dismisses. The keyboard is shown shortly after construction through
 * a Handler.
 */
package com.fenriTor;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BibleBookmarkDialog extends Dialog implements View.OnClickListener, TextView.OnEditorActionListener {

	private Context context;

	private EditText edTxt;
	
	private String volumeName;	// db저장을 위해 volumeName 입력후 넘어온다.
	private String readingMode;	// 현재 성경뷰 모드.
	private int jang;	// 현재 성경뷰 장수.
	private int volume;	// 현재 성경뷰 권수.
	
	/**
	 * Set only by CheckBookMark and cleared after an update; DbSave reads it to choose between
	 * insert and update.
	 */
	private boolean bookmarkFlag = false;	// update(수정으로 들어가는지 else -> add(추가)로 들어가는지)
	private InputMethodManager imm = null;	// 키패드 숨기기 위해
	
	private final String dbName = "FGTV.db";	// 데이터디비
	private final String toast_Success_msg = "북마크에 추가 되었습니다.";
	private final String toast_Modify_msg = "북마크가 수정 되었습니다.";
	private final String toast_Error_msg = "북마크가 추가되지 않았습니다. 다시 시도해 주세요";
	
	private Handler handler = new Handler();	
		
	/**
	 * name is used only in the title text, while volumeName is what gets stored in a new row.
	 */
	public BibleBookmarkDialog(Context context, String name, int volume, String volumeName, int jang, String readingMode, InputMethodManager imm){
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.biblebookmark_dialog);
		this.context = context;
		this.volume = volume;
		this.jang = jang;
		this.volumeName = volumeName;
		this.readingMode = readingMode;	// 현재 성경뷰 모드를 가져온다.
		this.imm = imm;
		
		edTxt = (EditText)findViewById(R.id.bookmark_dialog_edTxt);
		edTxt.setOnEditorActionListener(this);
				
		TextView topText = null;
		topText = (TextView)findViewById(R.id.bookmark_dialog_topTxt);
		
		Typeface face = C.applyFont(); 
		
		if(face != null){
			topText.setTypeface(face);
			edTxt.setTypeface(face);
		}
		
		// db북마크, 현재 성경뷰 문서와 일치하는 값이 db에 있는지 체크해서 없으면 null리턴, 있다면 memo텍스트를 edTxt에 setText한다. 
		String edTxtHint = BibleBookmarkDialog.this.CheckBookMark(volume, jang, readingMode);
		Log.e(C.LOG_NAME, "edTextHint : "+edTxtHint);
		
		if(edTxtHint != null){			
			edTxt.setText(edTxtHint);			
			topText.setText(name+ "을 수정 합니다.");
			// Moves the caret to the end of the prefilled memo.
			edTxt.setSelection(edTxt.length());
		}else{
			topText.setText(name+ "을 추가 합니다.");
		}				
		
		ImageButton saveBtn = (ImageButton)findViewById(R.id.bookmark_dialog_saveBtn);
		ImageButton cancelBtn = (ImageButton)findViewById(R.id.bookmark_dialog_cancelBtn);
		
		saveBtn.setOnClickListener(this);	
		cancelBtn.setOnClickListener(this);		
		
		// The soft keyboard is requested 150 ms later on the Handler's thread rather than directly
		// in the constructor.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				BibleBookmarkDialog.this.keyboardShow();				
			}
		}, 150);		
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		switch(id){
		case R.id.bookmark_dialog_saveBtn:
			BibleBookmarkDialog.this.DbSave();
			break;
		case R.id.bookmark_dialog_cancelBtn:
			BibleBookmarkDialog.this.keyboardHidden();
			this.dismiss();
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {		
		// Back closes the dialog without saving.
		this.dismiss();
	}
		
	/**
	 * Looks up rows matching bView, julRealIdx and readingMode, all bound as strings. Returns the
	 * memo (column 1) of the first matching row and sets bookmarkFlag, or returns null when no row
	 * matches. For example, volume 1, chapter 3 and revMode returns that row's memo.
	 */
	private String CheckBookMark(int bView, int julRealIdx, String readingMode){
		
		String chkQuery = "SELECT"
				+ " _id, memo"
				+ " FROM bible_bookmark"
				+ " WHERE volume = ?"
				+ " and jang = ?"
				+ " and readingMode = ?";
		
		Log.e(C.LOG_NAME, "checkBookMark : "+chkQuery);		
		
		DbOpen helper = new DbOpen(context, dbName);
		SQLiteDatabase chkBookMarkDb = helper.getReadableDatabase();
		
		Cursor chkBookMarkCursor = chkBookMarkDb.rawQuery(chkQuery, new String[] { String.valueOf(bView), String.valueOf(julRealIdx), String.valueOf(readingMode) });
		chkBookMarkCursor.moveToFirst();
		
		Log.e(C.LOG_NAME, "checkbookmark cursor count : "+chkBookMarkCursor.getCount());
		
		String ret = null;
		
		if(chkBookMarkCursor.getCount() != 0){
			
			ret = chkBookMarkCursor.getString(1);		
			
			bookmarkFlag = true;
		}
		chkBookMarkCursor.close();
		chkBookMarkDb.close();
		
		return ret;
	}
	
	/**
	 * Inserts one row with every value bound as a string. The date is formatted with the pattern
	 * yyyy.MM.dd, and the memo is taken from the text field at save time. It then reads every row
	 * to log column 6. Any exception shows the error toast instead of the success toast.
	 */
	private void SaveBookMark(int volume, int jang, String volumeName, String readingMode){
		DbOpen helper = null;
		SQLiteDatabase saveBookMarkDb = null;
		try {
			helper = new DbOpen(context, dbName);
			saveBookMarkDb = helper.getWritableDatabase();

			Date date = new Date();
			String dateFormatted = new SimpleDateFormat("yyyy.MM.dd").format(date);

			String insertQuery = "INSERT INTO bible_bookmark"
					+ " (volume, jang, name, memo, regdate, readingMode)"
					+ " VALUES (?, ?, ?, ?, ?, ?)";
			Log.e(C.LOG_NAME, "insert query : " + insertQuery);

			saveBookMarkDb.execSQL(insertQuery, new Object[] { String.valueOf(volume), String.valueOf(jang), String.valueOf(volumeName), edTxt.getText().toString(), dateFormatted, String.valueOf(readingMode) });

			Cursor checkCursor = saveBookMarkDb.rawQuery("SELECT * FROM bible_bookmark", null);

			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this.context, toast_Success_msg, 0).show();

			while (checkCursor.moveToNext()) {
				Log.e(C.LOG_NAME, "디비에 추가한 후 : " + checkCursor.getString(6));
			}
			checkCursor.close();

		} catch (Exception e) {
			e.printStackTrace();
			if(e != null){
				Toast.makeText(this.context, toast_Error_msg, 0).show();	
			}
		}
		
		saveBookMarkDb.close();
	}
	
	/**
	 * Replaces the memo of every row matching volume, chapter and reading mode. It then clears
	 * bookmarkFlag whether or not the update succeeded.
	 */
	private void UpdateBookMark(int volume, int jang, String readingMode){		
		
		DbOpen helper = null;
		SQLiteDatabase editBookMarkDb = null;
		
		try {
			helper = new DbOpen(context, dbName);
			editBookMarkDb = helper.getWritableDatabase();

			String updateQuery = "UPDATE bible_bookmark" + " SET memo = ?" + " WHERE volume = ?" + " and jang = ?" + " and readingMode = ?";

			Log.e(C.LOG_NAME, "update query = " + updateQuery);

			editBookMarkDb.execSQL(updateQuery, new Object[] { edTxt.getText().toString(), String.valueOf(volume), String.valueOf(jang), String.valueOf(readingMode) });
			Toast.makeText(context, toast_Modify_msg, 0).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, toast_Error_msg, 0).show();
		}
		
		bookmarkFlag = false;
		
		// The database may still be null if opening it threw.
		if(editBookMarkDb != null){
			editBookMarkDb.close();
		}
	}
		
	private void keyboardHidden() {
		imm.hideSoftInputFromWindow(edTxt.getWindowToken(), 0);
	}
	
	private void keyboardShow() {
		imm.showSoftInput(edTxt, InputMethodManager.SHOW_FORCED);
	}
	
	/**
	 * Both the save button and the Done key lead here.
	 */
	private void DbSave(){
		
		if(!BibleBookmarkDialog.this.bookmarkFlag){									
			BibleBookmarkDialog.this.SaveBookMark(volume, jang, volumeName, readingMode);
		}else{
			BibleBookmarkDialog.this.UpdateBookMark(volume, jang, readingMode);
		}								
		
		BibleBookmarkDialog.this.keyboardHidden();
		BibleBookmarkDialog.this.dismiss();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		// Only the Done action saves. Returning false leaves the event unconsumed for default
		// handling.
		if(actionId == EditorInfo.IME_ACTION_DONE){
			BibleBookmarkDialog.this.DbSave();			
		}
		
		return false;
	}
}
