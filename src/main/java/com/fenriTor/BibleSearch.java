/*
 * Embeds the Bible search page in a parent activity using two stacked WebViews. The search form
 * loads into webView, and any result link to biblesearch_view.asp opens in webViewDetail with the
 * back button shown. A shared WebViewClient routes tapped links, passing rtsp links to
 * C.StreamPlay and loading the rest in the tapping view, and a shared WebChromeClient shows page
 * alerts as native dialogs. Which view is visible is the only record of the current page, and the
 * static bibleSearch field points at the latest instance.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
* @FileName : BibleSearch.java
*/ 
public class BibleSearch extends Activity implements View.OnClickListener{
	private WebView webView;
	private WebView webViewDetail;
	public static BibleSearch bibleSearch;
	public FrameLayout topLayout;
	private final String url = "https://smart.fgtv.com/bible/biblesearch.asp";
	private ImageButton backBtn ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated through the parent's inflater, so this activity expects to run inside a parent
		// activity.
		LayoutInflater inflater = LayoutInflater.from(this.getParent());
		View view = inflater.inflate(R.layout.biblesearch, null);
		setContentView(view);
		bibleSearch = this;
		
		backBtn = (ImageButton)findViewById(R.id.biblesearch_backbtn);		
		backBtn.setOnClickListener(this);
		// Hidden until a result page is opened, since there is nothing to go back to from the
		// search form.
		backBtn.setVisibility(View.INVISIBLE);
		
		webView = (WebView)findViewById(R.id.bible_search);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client()); 
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus(); 
		
		webViewDetail = (WebView)findViewById(R.id.bible_search_webViewDetail);
		webViewDetail.getSettings().setJavaScriptEnabled(true);
		webViewDetail.setWebChromeClient(new ChromeClient());
		webViewDetail.setWebViewClient(new client()); 
		webViewDetail.setVerticalScrollBarEnabled(false);
		webViewDetail.setHorizontalScrollBarEnabled(false);
		webViewDetail.requestFocus(); 
		
		// Keeps page text at 100 percent regardless of the system font size.
		webViewDetail.getSettings().setTextZoom(100);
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
         * The page's alert stays pending until confirm or cancel is called, so both OK and
         * dismissing the dialog resolve it. Returning true tells the WebView the alert is handled
         * here.
         */
        @Override 
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) 
        { 
            new AlertDialog.Builder(BibleSearch.this.getParent()).setMessage(message) 
                .setPositiveButton("확인", new DialogInterface.OnClickListener() { 

                    public void onClick(DialogInterface dialog, int which) { 
                         result.confirm(); 
                    }} 
                ).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                }).create().show(); 
             return true; 
        } 
    }
    
    private class client extends WebViewClient{
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	Log.e(C.LOG_NAME, "url : ++" + url);
    		// First match wins, so a result-view URL goes to the detail view even if it also
    		// contains rtsp.
    		if(url.contains("biblesearch_view.asp"))
    		{
    			goView(url);
    		}
    		else if(url.contains("rtsp"))
    		{
    		    C.StreamPlay(url, BibleSearch.this.getParent());
    		}
    		else
    			view.loadUrl(url);
    		// Returning true blocks the WebView's own navigation in every case, so the final
    		// branch loads the URL explicitly.
    		return true;
    	}
    	
    	@Override
    	public void onReceivedError(WebView view, int errorCode,
    			String description, String failingUrl) {
    	}
    }
    
    private void goView(String url)
    {
    	// Clears the previous result page before showing the view so old content is not seen while
    	// the new one loads.
    	webViewDetail.clearView();
    	webView.setVisibility(webView.INVISIBLE);
    	webViewDetail.setVisibility(webView.VISIBLE);
    	backBtn.setVisibility(webView.VISIBLE);
    	
    	webViewDetail.loadUrl(url);    	
    }

    private void goBack()
    {
    	// Only acts while the search view is hidden. Unlike goBack in BibleDetail, the detail view
    	// keeps its page here.
    	if(!webView.isShown())
    	{
    		webViewDetail.setVisibility(webView.INVISIBLE);
    		webView.setVisibility(webView.VISIBLE);
    		backBtn.setVisibility(webView.INVISIBLE);
    	}
    }
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.biblesearch_backbtn)
			goBack();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
