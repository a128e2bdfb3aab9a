/*
 * Opens an HTTP stream to the URL given at construction and retries when an exception is thrown.
 * getInputStreamFromURI connects with a one-second connect timeout and keeps the stream in the
 * inputStream field only on a 200 response. On an exception it calls ResumeGetInputStream, which
 * raises count and calls getInputStreamFromURI again. Retries therefore nest, and the caller
 * receives whatever the innermost call stored.
 */
package com.fenriTor;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class XmlDataCheck {
	
	private InputStream inputStream;
	private String mParsingUrl = null;
	/**
	 * Retry depth: raised before each nested retry and reset to 0 as each call returns.
	 */
	private int count = 0;
	
	public XmlDataCheck(String url) {
		this.mParsingUrl = url;
	}
	
	public InputStream getInputStreamFromURI() throws IOException {		
		HttpURLConnection conn = null;
		try {
			URL url = new URL(mParsingUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(1000);
			// A non-200 status yields null without any retry; only thrown exceptions lead to a
			// retry.
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
		        inputStream = conn.getInputStream();
		    }  else {
		    	conn.disconnect();
		    	inputStream = null;
		    }
			
		} catch(IllegalArgumentException iae) {
			iae.printStackTrace();
			Log.e(C.LOG_NAME, "IllegalArgumentException ==> " + iae.getMessage());
			if (conn != null) conn.disconnect();
			if (count < 5) {
				Log.d(C.LOG_NAME, "IllegalArgumentException : " + count);
				ResumeGetInputStream();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(C.LOG_NAME, "getInputStreamFromURI Exception ==> " + e.getMessage());
			if (conn != null) conn.disconnect();
			if (count < 5) {
				Log.d(C.LOG_NAME, "Exception : " + count);
				ResumeGetInputStream();
			}
		}
		// Runs after the nested retries unwind. Because count climbs from 0 to 5 on the way down,
		// there are at most six attempts.
		this.count = 0;
		return  inputStream;
	}
	
	// retries the request, at most 5 times, while no stream was obtained
	private void ResumeGetInputStream() {
		Log.v(C.LOG_NAME, "ResumeGetInputStream : " + count);
		if (count < 5) {
			Log.d(C.LOG_NAME, "count < 5");
			if (inputStream == null) {
				try {
					count++;
					getInputStreamFromURI();
					Log.d(C.LOG_NAME, "count if : " + count);
				} catch (IOException e) {
					e.printStackTrace();
					Log.e(C.LOG_NAME, "ResumeGetInputStream Exception ==> " + e.getMessage());
				}
			}
		} else {
			Log.d(C.LOG_NAME, "count else : " + count);
			inputStream = null;
		}
	}
}
