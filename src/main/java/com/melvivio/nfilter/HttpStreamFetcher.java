/*
 * Opens an HTTP GET to a URL string and returns the response body as an InputStream. It returns
 * null when the URL is malformed, when the request throws, or when the response has no entity. The
 * caller is left to close the returned stream.
 */
package com.melvivio.nfilter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpStreamFetcher {
	/**
	 * Connection timeout in milliseconds. The default is 5 * 60 * 1000 = 300000 ms, five minutes,
	 * until setTimeout changes it.
	 */
	private int timeout = 5 * 60 * 1000;

	public InputStream openStream(String urlString) {
		InputStream inputStream = null;
		try {
			URI uri = new URI(urlString);
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 60 * 1000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			// Overwrites the 300000 ms set above on the same params object with the current
			// timeout field, so the params carry any value given to setTimeout.
			HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
			HttpGet httpGet = new HttpGet(uri);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				inputStream = entity.getContent();
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// IOException falls through to here with inputStream still null, so every failure path
		// ends in null.
		return inputStream;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
