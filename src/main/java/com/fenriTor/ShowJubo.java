/*
 * Shows the weekly paper page built from the query part of the "url" extra in a zoomable WebView.
 * An overlaid bottom bar holds a back button. The bar hides itself 5 seconds after start. A short
 * tap anywhere toggles the bar, and every time the bar is shown the 5-second hide timer starts
 * again. dispatchTouchEvent tracks taps and still forwards every event, so the page keeps
 * scrolling and zooming.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class ShowJubo extends Activity implements View.OnClickListener{

	private WebView webView;
	private ProgressBar progress;
	private ImageButton backBtn;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showjubo);

		Intent intent = getIntent();
		String makeUrl = null;
		Log.e(C.LOG_NAME, "jubo url : " + intent.getStringExtra("url"));
		// The extra must contain "?", and only the text between the first and second "?" is kept.
		// For example, ".../list.asp?no=12&d=3" gives url[1] = "no=12&d=3". The final address then
		// becomes "...weeklypaper_image_android.asp?no=12&d=3".
		String[] url = intent.getStringExtra("url").split("\\?");
		Log.e(C.LOG_NAME, "url split 1 : " + url[0]);
		Log.e(C.LOG_NAME, "url split 2 : " + url[1]);
		

			makeUrl = "https://mobile.church.example/churchinfo/weeklypaper_image_android.asp?"+url[1];
		Log.e(C.LOG_NAME, "완성된 URL : " + makeUrl);
		
		UIInit();
		WebViewInit(makeUrl);

	}

	private void UIInit() {
		progress = (ProgressBar) findViewById(R.id.showjubo_progress);
		bottomLayout = (FrameLayout) findViewById(R.id.showjubo_bottomLayout);
		backBtn = (ImageButton) findViewById(R.id.showjubo_backBtn);
		backBtn.setOnClickListener(this);
		// First automatic hide of the bottom bar, 5 seconds after the screen is set up.
		handler.postDelayed(runnable, 5000);
	}


	private void WebViewInit(String url) {
		

		webView = (WebView) findViewById(R.id.showjubo_webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		// Unlike the other web screens, pinch and built-in zoom controls are enabled.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);

	}

	/**
	 * Page alerts become a native dialog on the parent activity. Both confirm and cancel release
	 * the page script, and returning true marks the alert handled.
	 */
	private class ChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final android.webkit.JsResult result) {

			AlertDialog.Builder alert = new AlertDialog.Builder(getParent());

			alert.setMessage(message).setPositiveButton("확인",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							result.confirm();
						}
					}).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					}).create().show();
			return true;
		};

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {

			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

	}

	private class client extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			C.ProgressControl(progress, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every tapped link loads in this same WebView.
			view.loadUrl(url);
			return true;
		}

	}

	@Override
	public void onClick(View v) {
		Log.e(C.LOG_NAME, "showjubo onclick");
		switch (v.getId()) {
		case R.id.showjubo_backBtn:
			// Closes this screen through the default back handling.
			super.onBackPressed();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * X positions of the last press and release, compared on release to tell a tap from a swipe.
	 */
	private int actionDowntouchX = 0;
	private int actionUptouchX = 0;
	private FrameLayout bottomLayout;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			
			actionDowntouchX = (int) ev.getX();

			break;
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_UP:
			actionUptouchX = (int) ev.getX();
			// a tap (horizontal movement of at most 5px) toggles the bottom bar
			int compareX = (actionDowntouchX - actionUptouchX) < 0 ? (actionDowntouchX - actionUptouchX) * -1
					: (actionDowntouchX - actionUptouchX);
			
			if (compareX <= 5) {
				// isShown is false after both the tap hide (GONE) and the timer hide (INVISIBLE),
				// so the next tap always shows the bar again.
				if (bottomLayout.isShown()) {
					bottomLayout.setVisibility(View.GONE);
					bottomLayout.setAnimation(AnimationUtils.loadAnimation(
							this, R.anim.push_left_out));
				} else {
					bottomLayout.setVisibility(View.VISIBLE);
					bottomLayout.setAnimation(AnimationUtils.loadAnimation(
							this, R.anim.push_left_in));
					// Earlier pending hides are removed, so the bar hides 5 s after this show.
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, 5000);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:

			break;
		}
		// The event is always passed on, so the WebView still receives the taps and drags that
		// toggle the bar.
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Created along with the activity, so the hide task runs on the UI thread where the bar can be
	 * changed.
	 */
	private Handler handler = new Handler();
	/**
	 * Hides the bar without removing it from layout; it runs once for each scheduled post that has
	 * not been removed.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			bottomLayout.setVisibility(View.INVISIBLE);
			bottomLayout.setAnimation(AnimationUtils.loadAnimation(ShowJubo.this, R.anim.push_left_out));
			
		}
	};

}
