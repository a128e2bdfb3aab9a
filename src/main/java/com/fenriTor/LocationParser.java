/*
 * Fetches location XML through XmlDataCheck and turns it into a list of LocationData with a pull
 * parser. A record starts at each posts element, takes phones, address, pastors and latitudes as
 * they appear, and is added to the list when its longitudes element is read. GetLocation returns
 * null when no stream is available. On a parse or read error it returns the records gathered so
 * far.
 */
package com.fenriTor;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LocationParser {
	/**
	 * Replaced on every GetLocation call and returned as is.
	 */
	ArrayList<LocationData> arrLocationData = null;

	//GPS정보 XML을 parsing 해서 ArrayList에 넣어 return
	public ArrayList<LocationData> GetLocation(String url){
		arrLocationData = new ArrayList<LocationData>();
		InputStream inputStreamFromURI = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
		    parserFactory.setNamespaceAware(true);
		    XmlPullParser myPullParser = parserFactory.newPullParser();
		    
		    inputStreamFromURI = new XmlDataCheck(url).getInputStreamFromURI();
		    LocationData temp = null;
		    if (inputStreamFromURI != null) {
		    	Log.e(C.LOG_NAME, "in not null");
		    	myPullParser.setInput(inputStreamFromURI, "UTF-8");
		    	int eventType = myPullParser.getEventType();
		    	while (eventType != XmlPullParser.END_DOCUMENT) {
		    		// Only start tags are used.
		    		if (eventType == XmlPullParser.START_DOCUMENT) {
		    			
		    		} else if (eventType == XmlPullParser.END_DOCUMENT) {
		    			
		    		} else if (eventType == XmlPullParser.START_TAG) {
		    			String string = myPullParser.getName();
		    			// Order matters here. A field tag before the first posts leaves temp null,
		    			// so the exception is caught and the list built so far is returned. A
		    			// record with no longitudes is never added.
		    			if (string.equals("posts")) {
		    				temp = new LocationData();
		    				// nextText returns the element's text and leaves the parser on its end
		    				// tag, so the following next() moves past it.
		    				temp.posts = myPullParser.nextText();
						}
						if (string.equals("phones")) {
							temp.phones = myPullParser.nextText();
						}
						if (string.equals("address")) {
							temp.address = myPullParser.nextText();
						}
						if (string.equals("pastors")) {
							temp.pastors = myPullParser.nextText();
						}
						if (string.equals("latitudes")) {
							temp.latitudes = myPullParser.nextText();
						}
						if (string.equals("longitudes")) {
							temp.longitudes = myPullParser.nextText();
							arrLocationData.add(temp);
						}
		    		}
		    		eventType = myPullParser.next();
		    	}
		    } else {
		    	arrLocationData = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the stream whether parsing succeeded or threw.
			if (inputStreamFromURI != null) {
				try {
					inputStreamFromURI.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return arrLocationData;
	}
	
}
