/*
 * Shows a push-settings page taken from the url extra. After each page load, it saves the query
 * flags that equal Y into the local push table and reports them to a push server. webView is the
 * visible page and uses client. returnWebView is a hidden second WebView that only loads the sync
 * URL built from that table and the Firebase token. The table is emptied and refilled on every
 * qualifying page finish, so it mirrors the flags of the latest page. Back actions go to
 * SettingGroup.group instead of finishing the activity.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.firebase.iid.FirebaseInstanceId;

public class Push extends Activity implements View.OnClickListener {
	
	private WebView webView;
	/**
	 * Stays GONE and is used only to send the sync request built in onPageFinished.
	 */
	private WebView returnWebView;
	public static Push push;
	private ProgressBar progress;
	public FrameLayout topLayout;

	protected void onCreate(Bundle savedInstanceState) {
		Log.e(C.LOG_NAME, "push onCreate");
		// Logs the Firebase Instance ID token, the same value that is later sent as device_id.
		Log.e(C.LOG_NAME, "push "+FirebaseInstanceId.getInstance().getToken());
		super.onCreate(savedInstanceState);
		// Inflating through getParent() means this activity needs a parent activity.
		setContentView(LayoutInflater.from(getParent()).inflate(R.layout.push, null));
		push = this;
		
		Intent intent = getIntent();
		UIInit();
		// The page address comes from the url extra of the starting intent.
		WebViewInit(intent.getStringExtra("url"));
	}
	
	private void UIInit() {
		((ImageButton)findViewById(R.id.push_backbtn)).setOnClickListener(this);
		
		progress = (ProgressBar) findViewById(R.id.push_progress);
		topLayout = (FrameLayout) findViewById(R.id.push_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_setting, R.drawable.myinfo_setting_land);
	}
	
	private void WebViewInit(String url) {
		
		returnWebView = (WebView) findViewById(R.id.push_returnWebView);
		returnWebView.getSettings().setJavaScriptEnabled(true);
		returnWebView.setWebChromeClient(new ChromeClient());		
		returnWebView.setWebViewClient(new client());
		// This second call replaces the client set just above. So returnWebView's callbacks go to
		// SslWebViewConnect and not to client, which keeps its own page loads out of the sync
		// logic.
		returnWebView.setWebViewClient(new SslWebViewConnect());
		returnWebView.setVisibility(View.GONE);
		
		webView = (WebView)findViewById(R.id.push_webView);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());		
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);
	}
	
	private class client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	Log.e(C.LOG_NAME, "PUSH shouldOverrideUrlLoading : " + url);
        	// Every link is reloaded in the same view, and returning true stops the WebView from
        	// handling it a second time.
        	view.loadUrl(url);
            return true;
        }
		@Override
		public void onPageFinished(WebView view, String url) {
			Log.e(C.LOG_NAME, "finished url : " + url);
			C.ProgressControl(progress, false);
			
			// Only the visible page triggers a sync, and not for URLs containing "mode=PUSH". A
			// URL without a query string is skipped, since temp[1] holds the flags.
			if(view == webView && !url.contains("mode=PUSH")) {
				// Example: ...?news=Y&sermon=N&event=Y gives temp[1] = news=Y&sermon=N&event=Y,
				// which splits into three pairs, and only news and event are inserted. When the
				// URL has more than one question mark, only the text between the first two is
				// read.
				String[] temp = url.split("\\?");
				if(temp.length < 2) {
					return;
				}
				String[] tempArr = temp[1].split("\\&");
				
				SQLiteDatabase db = new DbOpen(Push.this, "FGTV.db").getWritableDatabase();
				String sql;
				// Clears the earlier rows first, so a flag that is missing or not Y on this page
				// drops out of the table.
				db.execSQL("DELETE FROM push");
				
				for(int index = 0; index < tempArr.length; index++) {
					String[] _tempArr = tempArr[index].split("=");
					// A pair with no equals sign, or with an empty value such as news=, splits
					// into one element and is skipped.
					if(_tempArr.length > 1) {
						// Only an exact uppercase Y counts, so this loop only ever inserts Y as
						// the flag.
						if(_tempArr[1].equals("Y")) {
							sql = "INSERT INTO push (name, flag) values (?, ?)";
							Log.e(C.LOG_NAME, sql);
							db.execSQL(sql, new Object[] { _tempArr[0], _tempArr[1] });
						}
					}
				}
				Cursor c = db.rawQuery("SELECT name FROM push", null);
				Log.e(C.LOG_NAME, "c co unt : " + c.getCount());
				// The token is read again at sync time. device_kind=A and device_id come before
				// push_menu, whose value is built next.
				String sendURL = "https://push.ministry-app.example/fgtv/sync_pushmenu.php?device_kind=A&device_id=" + FirebaseInstanceId.getInstance().getToken() + "&push_menu=";
				while(c.moveToNext()) {
					// Each name gets a bar in front, so the example above ends
					// push_menu=|news|event. An empty table leaves push_menu empty.
					sendURL = sendURL + "|" + c.getString(0);
				}
				Log.e(C.LOG_NAME, "sendURL : " + sendURL);
				// Loading the sync URL in the hidden view sends the request without changing the
				// visible page.
				returnWebView.loadUrl(sendURL);
				
				db.close();
				c.close();
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
	}
	public class SslWebViewConnect extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        //WebView 내부에서 로딩할 경우
	        view.loadUrl(url);
	        return true;
	    }
	}
	
	private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
          // Shown on the parent activity. Because true is returned, the page's script waits until
          // the button confirms the result or a cancel cancels it.
          new AlertDialog.Builder(getParent())
             .setMessage(message)
             .setPositiveButton("확인", new DialogInterface.OnClickListener() {           
                 public void onClick(DialogInterface dialog, int which) {
                   result.confirm();
                 }
             })
             .setCancelable(true)
             .setOnCancelListener(new DialogInterface.OnCancelListener() {
                 public void onCancel(DialogInterface dialog) {
                     result.cancel();
                 }
             })
             .create()
             .show();
          
           return true;
        }
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        	return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        	super.onProgressChanged(view, newProgress);
        }
	}
	
	@Override
	protected void onResume() {
		Log.e(C.LOG_NAME, "push onResume");
		super.onResume();
		// Reapplies the header for the current orientation whenever the activity returns to the
		// foreground.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_setting, R.drawable.myinfo_setting_land);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape or portrait leave the background unchanged.
		switch(newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			topLayout.setBackgroundResource(R.drawable.myinfo_setting_land);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			topLayout.setBackgroundResource(R.drawable.myinfo_setting);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The back key and the back button both call SettingGroup.group.back(), so that group
		// decides where navigation goes.
		SettingGroup.group.back();
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.push_backbtn) {
			SettingGroup.group.back();
		}
	}
}
