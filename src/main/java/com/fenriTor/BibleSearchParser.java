/*
 * Fetches the search summary XML for a version and URL-encoded keyword and builds a list of
 * BibleSearchData records. GetBibleData rebuilds the list and returns whether the fetch and parse
 * succeeded. GetBibleSearchData returns that list afterward. A record starts at each volumeIdxs
 * tag and is added once its searchCounts tag is read.
 */
package com.fenriTor;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BibleSearchParser {
	private ArrayList<BibleSearchData> arrBibleSearchData;
	
	public boolean GetBibleData(int ver_idx, String keyword){
		boolean isSuccess = true;
		
		String xml = "https://smart.ministry.example/bible/xml/searchList_xml.asp?version_idx="+ver_idx+"&keyword="+urlEncoder(keyword);
		arrBibleSearchData = new ArrayList<BibleSearchData>();	
		BibleSearchData curSearch=null;
		// Declared outside the try so the finally block can close it whether parsing succeeds or
		// throws.
		InputStream in = null;
	     try{
	    	 XmlPullParserFactory factory = XmlPullParserFactory
	    			.newInstance();
	    	 factory.setNamespaceAware(true);
	    	 XmlPullParser xpp = factory.newPullParser();
	    	 
	    	 XmlDataCheck xdc = new XmlDataCheck(xml);
	    	 in = xdc.getInputStreamFromURI();
	    	 if (in != null){
	    		 Log.e(C.LOG_NAME, "in not null");
				xpp.setInput(in,"UTF-8");				
				int eventType = xpp.getEventType();
				while(eventType != XmlPullParser.END_DOCUMENT) {
					 if(eventType == XmlPullParser.START_TAG) {
						  String fName = xpp.getName();
						  
						  if(fName.equals("volumeIdxs")) {
							  curSearch = new BibleSearchData();
							  curSearch.volumeIdx = xpp.nextText();
						  }
						  if(fName.equals("searchCounts")) {
							  curSearch.searchCount = xpp.nextText();
							  // Adding on searchCounts means a record enters the list only after
							  // volumeIdxs and searchCounts have both been read, in that order.
							  arrBibleSearchData.add(curSearch);
						  }
					 } 
					 eventType=xpp.next();
				 }//while
	    	 } else {
	    		 // No stream: the call reports failure and the list stays empty.
	    		 isSuccess = false;
	    	 }
			 
	     } catch( Exception e) {
	    	 
	    	 Log.e(C.LOG_NAME, "exception : " + e.getMessage()); 
	    	 e.printStackTrace();	    	 
	    	 isSuccess = false;
	     } finally {
	    	 if (in != null) {
	    		 try {
	    			 in.close();
	    		 } catch (IOException e) {
	    			 e.printStackTrace();
	    		 }
	    	 }
	     }
	     return isSuccess;
	}
	public ArrayList<BibleSearchData> GetBibleSearchData(){
		return arrBibleSearchData;
	}
	
	/**
	 * Same UTF-8 form encoding as the detail parser: a space becomes +, and null is returned if
	 * encoding throws.
	 */
	private String urlEncoder(String strEncoder){
        String result = null;
        try {   
            result = URLEncoder.encode(strEncoder,"utf-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
