/*
 * Shows the donation information web page in a WebView that runs as one tab of DonateTabHost and
 * decides where each tapped link goes. Links naming the order pages tied to the "general",
 * "thanks" and "payment" tags switch the shared static DonateTabHost.tabHost to that tab instead
 * of loading here. Links to one fixed external host and tel: links leave through intents, and any
 * other link loads in this same WebView. JavaScript alerts become native dialogs whose buttons
 * complete the page's waiting alert.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class DonateInfo extends Activity
{
	public static DonateInfo donateInfo;

	private final String url = "https://app.churchtv.example/donate/donate.asp";
	private WebView webView;
	private ProgressBar progress;

	public FrameLayout topLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donateinfo);
		donateInfo = this;

		progress = (ProgressBar) findViewById(R.id.donateinfo_progress);

		topLayout	= (FrameLayout) findViewById(R.id.donateinfo_topLayout);
		
		// The same two drawable ids are passed here, in onResume and in onConfigurationChanged, so
		// a change to the header images must be made in all three places.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.donate_donateservice, R.drawable.donate_donateservice_land);

		webView					= (WebView) findViewById(R.id.donateinfo_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);
	}

	@Override
	protected void onResume(){
		super.onResume();
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.donate_donateservice, R.drawable.donate_donateservice_land);
	}

	@Override
	public void onBackPressed() {
		Log.e(C.LOG_NAME, "DonateInfo onBackkPressed");

		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);

		C.ConfigurationChanged(newConfig, topLayout, R.drawable.donate_donateservice, R.drawable.donate_donateservice_land);
	}

	private class ChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result)
		{
			// The dialog is built on getParent(), the activity hosting this one, because this
			// activity runs embedded as tab content.
			new AlertDialog.Builder(getParent()).setMessage(message)
					.setPositiveButton("확인", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							result.confirm();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener()
					{

						@Override
						public void onCancel(DialogInterface dialog)
						{
							// Back or a tap outside cancels the dialog because setCancelable(true)
							// is set; cancel() must still run or the page script stays blocked.
							result.cancel();
						}
					}).setCancelable(true).create().show();
			// Returning true tells WebView this client shows the alert itself; the page's script
			// waits until result.confirm() or result.cancel() runs.
			return true;
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg)
		{
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
		}
		

	}
	
	private class client extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Checks run in order and the first substring match wins. Tab switches use the static
			// DonateTabHost.tabHost, so DonateTabHost must already have been created. The tapped
			// URL is not loaded here. Example: a link to .../donate_order_TD.asp?good_code=TD
			// shows the "thanks" tab, which DonateTabHost started with that page as its "url"
			// extra.
			if (url.contains("donate_order_GD.asp?good_code=GD"))
			{
				DonateTabHost.tabHost.setCurrentTabByTag("general");
			}
			else if (url.contains("donate_order_TD.asp?good_code=TD"))
			{
				DonateTabHost.tabHost.setCurrentTabByTag("thanks");
			}
			else if (url.contains("donate_order_ES.asp"))
			{
				DonateTabHost.tabHost.setCurrentTabByTag("payment");
			}
			else if(url.contains("https://starplatform.kbstar.com/"))
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
			else if(url.contains("tel:")){
				// ACTION_DIAL opens the dialer with the number filled in but places no call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
			else
			{
				// Loading by hand is needed because the method returns true, which stops WebView
				// from loading the URL itself.
				view.loadUrl(url);
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// ProgressControl gets true in onPageStarted and false here, so it follows every load,
			// including those started by the else branch above.
			C.ProgressControl(progress, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			C.ProgressControl(progress, true);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
		}

	}
}
