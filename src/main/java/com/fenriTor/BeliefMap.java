/*
 * Shows a map with markers at a fixed position above a WebView that loads the intent's "url"
 * extra. Any link tapped in the page that lacks "mode" restarts Belief inside BeliefGroup under
 * the id "belief", with that link, and swaps the group's content back to it. Links containing
 * "mode" are swallowed without loading. The map is set up only after the fragment calls
 * onMapReady.
 */
package com.fenriTor;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class BeliefMap extends FragmentActivity implements 	OnMapReadyCallback
{

	private ProgressBar progress;
	public static BeliefMap beliefMap;

	public FrameLayout topLayout;

	private WebView webView;
	
	private MapFragment mapFragment;
	private FragmentManager fragmentManager;
	private GoogleMap mMap;
	/**
	 * Orientation read once in UIInit to choose the header image.
	 */
	private int orientation;
	private Drawable drawable;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beliefmap);

		Intent intent = getIntent();
		
		Log.e(C.LOG_NAME, "BeliefMap : "+intent.getStringExtra("url"));
		
		beliefMap = this;

		UIInit();
		WebViewInit(intent);
		
		fragmentManager = getFragmentManager();
		// Uses the framework fragment manager, so the layout must contain a framework MapFragment
		// with id R.id.map; otherwise the cast or getMapAsync fails.
		mapFragment = (MapFragment) fragmentManager.findFragmentById(R.id.map);
		// Setup is asynchronous, and onMapReady runs once the map is usable.
		mapFragment.getMapAsync(this);
		
	}
	
	private void UIInit()
	{
		topLayout = (FrameLayout) findViewById(R.id.beliefmap_topLayout);
		progress = (ProgressBar) findViewById(R.id.beliefmap_progress);
		
		orientation = C.GetOrientation(getApplicationContext());
		C.ChangeTopBackgroundImg(orientation, topLayout, R.drawable.churchinfo_churchintro, R.drawable.churchinfo_churchintro_land);

	}
	
	private void WebViewInit(Intent intent)
	{
		webView = (WebView) findViewById(R.id.beliefmap_webView);
		
		
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		
		webView.setVerticalScrollBarEnabled(false);
    	webView.setHorizontalScrollBarEnabled(false);
    	webView.requestFocus();
		
		webView.loadUrl(intent.getStringExtra("url"));
		
	}

	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		mMap  = googleMap;
		// Fixed coordinates at zoom 15, about street level.
		LatLng latlng = new LatLng(37.530876, 126.923305);
		mMap.addMarker(new MarkerOptions().position(latlng).title("Sample Chapel 02)555-0100"));
		// A second marker at the same position carries the snippet, while the first carries the
		// title.
		mMap.addMarker(new MarkerOptions().position(latlng).snippet("02)555-0100"));
		
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
	}
	
	private class ChromeClient extends WebChromeClient
	{

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			new AlertDialog.Builder(getParent()).setMessage(message).setPositiveButton("확인", new AlertDialog.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					result.confirm();
				}
			}).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
					result.cancel();
				}
			}).create().show();

			return true;
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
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
			// A URL without "mode" leaves the map. A URL with "mode" falls through and returns
			// true, so the WebView never navigates on its own.
			if (!url.contains("mode"))
			{
				// FLAG_ACTIVITY_CLEAR_TOP makes the local activity manager replace the existing
				// "belief" instance. The new Belief's onCreate then reads the fresh "url" extra.
				Intent i = new Intent(beliefMap, Belief.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("url", url);
				View v = BeliefGroup.group.getLocalActivityManager().startActivity("belief", i).getDecorView();
			    BeliefGroup.group.replaceView(v);
			}
			else if (url.contains("ChurchMAP2"))
			{

			}

			
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Hides the progress bar once the page has loaded.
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
