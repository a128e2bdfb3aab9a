/*
 * Confirmation and progress dialog that downloads one PDF file to local storage. The prompt shows
 * a date built from the file name. When the user accepts, the target file is created and a daemon
 * thread streams the URL into it, while mHandler redraws the byte counts and the progress bar from
 * fields that the thread updates. After a complete read, the size is saved in the "FGTV"
 * preferences under the file name. The dialog then offers to open the file in a PDF reader package
 * if one is installed, or to open its store page if not. Pressing back stops the loop and deletes
 * any file whose length differs from the saved size.
 */
package com.fenriTor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFDownloadDialog extends Dialog
							implements View.OnClickListener{

	private Context mContext;
	/**
	 * The local path is dir + name with no separator added, so dir must end with one; name is also
	 * appended to the download URL.
	 */
	private String dir=null;
	private String name=null;
	private String downloadURL=null;
	private TextView topTxt, mDownloadByteTxt, mTotalByteTxt;
	private ImageButton yesBtn, noBtn;
	private ProgressBar mProgressBar;
	
	
	/**
	 * Written by the download thread and read by mHandler to draw progress.
	 */
	private int totalSize;
	private int readSize;
	
	/**
	 * Cleared by onBackPressed and checked after each chunk.
	 */
	private boolean downloadFlag=true;
	
	private final String adobeReaderMarketURL = "market://details?id=com.adobe.reader";
	
	
	public PDFDownloadDialog(Context context, String _dir, String _name, String _downloadURL) {
		super(context);
		
		mContext = context;
		dir = _dir;
		name = _name;
		// The file name is appended to the base, e.g. base ".../pdf/" and name "a.pdf" give
		// ".../pdf/a.pdf".
		downloadURL = _downloadURL + name;
		
		Log.i(C.LOG_NAME, "download url : " + downloadURL);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_dialog);
		
		topTxt = (TextView)findViewById(R.id.download_dialog_topTxt);
		mDownloadByteTxt = (TextView)findViewById(R.id.download_dialog_downloadByte);
		mTotalByteTxt = (TextView)findViewById(R.id.download_dialog_TotalByte);
		
		try{
			topTxt.setTypeface(C.applyFont());
			mDownloadByteTxt.setTypeface(C.applyFont());
			mTotalByteTxt.setTypeface(C.applyFont());
		}catch(Exception ex){
			ex.printStackTrace();
			Log.e(C.LOG_NAME, "error : " + ex.getMessage());
		}
		
		// name must be at least eight characters; they are split 4-2-2 with dots, e.g.
		// "abcdefgh.pdf" gives "abcd.ef.gh".
		String date = name.substring(0, 4) + "." + name.substring(4, 6) + "." + name.substring(6, 8);
		topTxt.setText(date + " 가족신문을\n다운로드 하시겠습니까?");
		
		yesBtn = (ImageButton)findViewById(R.id.download_dialog_yesBtn);
		noBtn = (ImageButton)findViewById(R.id.download_dialog_noBtn);
		
		yesBtn.setOnClickListener(this);
		noBtn.setOnClickListener(this);
		
		mProgressBar = (ProgressBar)findViewById(R.id.download_dialog_downloadProgressBar);
		mProgressBar.setVisibility(View.INVISIBLE);
		
	}

	
	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.download_dialog_yesBtn) {
				topTxt.setText("다운로드 준비 중입니다.");
				mProgressBar.setVisibility(View.VISIBLE);
				// Makes sure the folder and an empty target file exist before the thread starts
				// writing.
				new File(dir).mkdirs();
				File file = new File(dir + name);
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				DownloadDialogTask task = new DownloadDialogTask();
				// As a daemon, the thread does not keep the process alive; hiding both buttons
				// prevents a second download from starting.
				task.setDaemon(true);
				task.start();
				
				yesBtn.setVisibility(View.GONE);
				noBtn.setVisibility(View.GONE);
		} else {
			dismiss();
		}
	}

	
	
//	******************** Download code **********************
	private class DownloadDialogTask extends Thread{
		
		@Override
		public void run() {
			DownloadPdf();
		}
	}
	
	private void DownloadPdf(){
		final File file = new File(dir + name);
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		
		try{
			conn = (HttpURLConnection)new URL(downloadURL).openConnection();
			// getContentLength returns -1 when the response has no length, and that value then
			// serves as the bar maximum and the saved size.
			totalSize = conn.getContentLength();
			mProgressBar.setMax(totalSize);
			
			byte[] buffer = new byte[1024];
			is = new BufferedInputStream(conn.getInputStream(), buffer.length);
			fos = new FileOutputStream(file);
			
			Log.i(C.LOG_NAME, "stream ready");
			
			int count;
			
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					topTxt.setText("파일을 다운로드 중입니다.");
					
				}
			});
			
			// Each pass appends up to 1024 bytes, adds them to readSize and sends an empty message
			// so the UI thread redraws the progress.
			while((count = is.read(buffer)) != -1){
				fos.write(buffer, 0, count);
				readSize += count;
				
				mHandler.sendEmptyMessage(0);
				
				if(!downloadFlag){
					is.close();
					fos.close();
					conn.disconnect();
				}
			}
			
			Log.i(C.LOG_NAME, "download done");
			
			is.close();
			fos.close();
			conn.disconnect();
			
			// The size is saved only after the stream ends, so onBackPressed can tell a complete
			// file from a partial one.
			SharedPreferences prefs = mContext.getSharedPreferences("FGTV", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(name, totalSize);
			edit.commit();
			
			
			// pdf 읽을 수 있는지 체크..
			try{
				// getApplicationInfo throws when the package is not installed, which sends control
				// to the catch branch that offers the store page instead.
				mContext.getPackageManager().getApplicationInfo("com.adobe.reader", PackageManager.GET_META_DATA);
				
				
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {

						new AlertDialog.Builder(mContext)
						.setMessage("Adobe Reader로 실행해 주세요.")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								File file = new File(dir + name);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								// A view intent with a file URI and the PDF MIME type lets an
								// installed viewer open the saved file.
								intent.setDataAndType(Uri.fromFile(file), "application/pdf");
								mContext.startActivity(intent);
							}
						})
						.setCancelable(true)
						.create()
						.show();
					}
				});
				
			}catch(Exception ex){
				ex.printStackTrace();
				
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						new AlertDialog.Builder(mContext)
						.setMessage("신문을 읽기 위해 어플리케이션을 다운로드 받아야 합니다.")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Uri uri = Uri.parse(adobeReaderMarketURL);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								mContext.startActivity(intent);
							}
						})
						.setNegativeButton("취소", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setCancelable(true)
						.create()
						.show();
					}
				});
				
			}
			
			
			
			dismiss();
			
		}catch(Exception ex){
			// On any failure, open streams are closed, the partial file is deleted and the dialog
			// closes.
			ex.printStackTrace();
			Log.e(C.LOG_NAME, "exception => " + ex.getMessage());
			try{ if(is != null) is.close(); }catch(IOException e){}
			try{ if(fos != null) fos.close(); }catch(IOException e){}
			if(conn != null) conn.disconnect();
			file.delete();
			dismiss();
		}
	}
	
	/**
	 * Created without a looper argument, so it runs on the thread that constructs the dialog. It
	 * ignores the message and redraws from the fields: readSize 2048 with totalSize 4096 fills
	 * half the bar.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mDownloadByteTxt.setText(C.getFileSize(readSize) + " / " + C.getFileSize(totalSize));
			mProgressBar.setProgress(readSize);
		}
	};
	  

	@Override
	public void onBackPressed() {
		// Stops the loop, then keeps an existing file only if its length matches the saved size.
		// With no saved size (0), or with 4096 saved and 1024 on disk, the file is deleted.
		downloadFlag = false;
		
		int current_download_size, original_download_size;
		
		
		SharedPreferences prefs = mContext.getSharedPreferences("FGTV", Context.MODE_PRIVATE);
		File file = new File(dir+name);
		
		try{
			if(file.exists()){
				current_download_size = (int)file.length();
				original_download_size = prefs.getInt(name, 0);
				
				if(original_download_size == 0)
					file.delete();
				else{
					if(current_download_size != original_download_size)
						file.delete();
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			file.delete();
		}
		
		dismiss();
	}
}
