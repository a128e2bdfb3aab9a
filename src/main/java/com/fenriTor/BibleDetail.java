/*
 * Shows a Bible page inside a parent activity as two stacked WebViews. The page named by the "url"
 * extra loads into webView, and any link to bibleview_android.asp opens in webViewDetail with the
 * back button shown. Both views share one WebViewClient that routes each tapped link: rtsp and mp4
 * links go to C.StreamPlay, .smil links go to an outside viewer, and the rest load into the
 * tapping view. Both also share one WebChromeClient that shows page alerts as native dialogs.
 * Which view is visible is the only record of the current page, and the back button hides the
 * detail view again.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

/**  
* @FileName : BibleDetail.java
* @프로그램 설명 : 성경
*/ 
public class BibleDetail extends Activity implements View.OnClickListener{
	public WebView webView;
	public WebView webViewDetail;
	public FrameLayout topLayout;
	private ImageButton backBtn ;
	
	private String url;
	/**
	 * Static handle to the most recently created instance, set in onCreate so other code can reach
	 * this activity's Context.
	 */
	public static Context bContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflates through the parent's LayoutInflater, so this activity expects to be started
		// inside a parent activity.
		LayoutInflater inflater = LayoutInflater.from(this.getParent());
		View view = inflater.inflate(R.layout.bibledetail, null);
		setContentView(view);
		bContext = BibleDetail.this;
           
		url = this.getIntent().getStringExtra("url");
		
		topLayout = (FrameLayout)findViewById(R.id.screen_topLayout);
		
		backBtn = (ImageButton)findViewById(R.id.bible_backbtn);		
		backBtn.setOnClickListener(this);
			
		webView = (WebView)findViewById(R.id.bible_webView); 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client()); 
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus(); 
		
		
		webViewDetail =(WebView)findViewById(R.id.bible_webViewDetail); 
		webViewDetail.getSettings().setJavaScriptEnabled(true);
		webViewDetail.setWebChromeClient(new ChromeClient());
		webViewDetail.setWebViewClient(new client()); 
		webViewDetail.setVerticalScrollBarEnabled(false);
		webViewDetail.setHorizontalScrollBarEnabled(false);
		webViewDetail.requestFocus(); 
		
		// Pins text scaling at 100 percent so the page layout ignores the system font size
		// setting.
		webViewDetail.getSettings().setTextZoom(100);
		// The detail view starts hidden, and goView reveals it.
		webViewDetail.setVisibility(View.INVISIBLE);
		
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);

	}
    
    private class ChromeClient extends WebChromeClient{
    	
    	public ChromeClient()
    	{
    	}
    	@Override
    	public boolean onCreateWindow(WebView view, boolean isDialog,
    			boolean isUserGesture, Message resultMsg) {
    		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    	}
    	@Override
    	public void onProgressChanged(WebView view, int newProgress) {
    	}
    	
    	
        /**
         * Returning true tells the WebView that this dialog handles the alert. The page's alert
         * call stays pending until confirm or cancel runs, so both the OK button and cancelling
         * the dialog resolve it.
         */
        @Override 
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) 
        { 
            new AlertDialog.Builder(BibleDetail.this.getParent()).setMessage(message) 
                .setPositiveButton("확인", new DialogInterface.OnClickListener() { 

                    public void onClick(DialogInterface dialog, int which) { 
                         result.confirm(); 
                    }} 
                ).setOnCancelListener(new DialogInterface.OnCancelListener() { 

                    public void onCancel(DialogInterface dialog) { 
                         result.cancel(); 
                    }} 
                ).setCancelable(true).create().show(); 
             return true; 
        } 
    }
    
    private class client extends WebViewClient{
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		// Checks run in order and the first match wins, so a URL containing both
    		// bibleview_android.asp and mp4 opens in the detail view rather than the player.
    		if(url.contains("bibleview_android.asp"))
    		{
    			goView(url);
    		}
    		else  if(url.contains("rtsp"))
    		{
    		    C.StreamPlay(url, BibleDetail.this.getParent());
    		}
    		else if(url.contains("mp4"))
    		{
    			C.StreamPlay(url, BibleDetail.this.getParent());
    		}
    			
    		else if(url.contains(".smil"))
    		{
    		    // .smil links go to whatever app handles ACTION_VIEW for that URI.
    		    Uri uri = Uri.parse(url);      
    		    startActivity(new Intent(Intent.ACTION_VIEW, uri));
    		}

    		else
    			view.loadUrl(url);
    		// Returning true in every branch stops the WebView's own navigation, which is why the
    		// last branch loads the URL explicitly into the tapping view.
    		return true;
    	}
    	
    	@Override
    	public void onReceivedError(WebView view, int errorCode,
    			String description, String failingUrl) {
    	}
    }
    
    public void bible_play()
    {
    	webViewDetail.loadUrl("");
    }
    
    public void bible_url()
    {
    	// Returns to the list view, hides the detail view and back button, and reloads the
    	// starting URL taken from the intent.
    	Log.e(C.LOG_NAME, "Bible_url();");
    	webView.setVisibility(webView.VISIBLE);
		webViewDetail.setVisibility(webView.INVISIBLE);
		backBtn.setVisibility(webView.INVISIBLE);
    	webView.loadUrl(url);
    }
    
    private void goView(String url)
    {
    	// Clears the previous detail page first so old content is not seen while the new one
    	// loads, then swaps visibility and shows the back button.
    	webViewDetail.clearView();
    	webView.setVisibility(webView.INVISIBLE);
		webViewDetail.setVisibility(webView.VISIBLE);
		backBtn.setVisibility(webView.VISIBLE);
		webViewDetail.loadUrl(url);
    }

    private void goBack()
    {
    	// Only acts while the list view is hidden, that is, while the detail page is showing;
    	// otherwise the click does nothing. The hidden detail view is then reloaded with the main
    	// page.
    	if(!webView.isShown())
    	{
    		webView.setVisibility(webView.VISIBLE);
    		webViewDetail.setVisibility(webView.INVISIBLE);
    		backBtn.setVisibility(webView.INVISIBLE);
    		webViewDetail.loadUrl("https://smart.fgtv.com/Bible/biblemain_android.asp");
    	}
    }
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.bible_backbtn)
			goBack();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	

}
