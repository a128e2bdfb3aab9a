/*
 * Fetches search detail XML for a version, volume and URL-encoded keyword, and turns it into a
 * list of BibleSearchDetailData records. GetSearchDetailData must run first: it rebuilds the list
 * and returns whether the fetch and parse succeeded. GetBibleSearchData then returns that list.
 * Records come from a flat tag sequence: jangIdxs starts one, julIdxs fills it, and jangContents
 * completes it and adds it.
 */
package com.fenriTor;

import android.util.Log;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BibleSearchDetailParser {
	private ArrayList<BibleSearchDetailData> arrBibleSearchDetailData;
	
	public boolean GetSearchDetailData(int ver_idx, String vol_idx, String keyword){
		boolean isSuccess = true;
		
		String xml = "https://smart.ministry.example/bible/xml/searchView_xml.asp?version_idx="+ver_idx+"&volume_idx="+vol_idx+"&keyword="+urlEncoder(keyword);
		// The list is recreated on every call, so a failed call leaves an empty or partly filled
		// list, not the earlier results.
		arrBibleSearchDetailData = new ArrayList<BibleSearchDetailData>();	
		BibleSearchDetailData curSearch=null;
	     try{
	    	 XmlPullParserFactory factory = XmlPullParserFactory
	    			.newInstance();
	    	 factory.setNamespaceAware(true);
	    	 XmlPullParser xpp = factory.newPullParser();
	    	 
	    	 XmlDataCheck xdc = new XmlDataCheck(xml);
	    	 InputStream in = xdc.getInputStreamFromURI();
	    	 // A null stream means nothing was fetched, so the call reports failure with an empty
	    	 // list.
	    	 if (in != null){
	    		 try {
	    		 Log.e(C.LOG_NAME, "in not null");
				xpp.setInput(in,"UTF-8");				
				int eventType = xpp.getEventType();
				while(eventType != XmlPullParser.END_DOCUMENT) {
					 if(eventType == XmlPullParser.START_TAG) {
						  String fName = xpp.getName();
							  
						  if(fName.equals("jangIdxs")) {
							  curSearch = new BibleSearchDetailData();
							  curSearch.jangIdx = xpp.nextText();
						  }
						  if(fName.equals("julIdxs")) {
							  curSearch.julIdx = xpp.nextText();
						  }
						  if(fName.equals("jangContents")) {
							  curSearch.jangContent = xpp.nextText();
							  // A record is added only when its jangContents tag arrives, so a
							  // jangIdxs with no jangContents after it is dropped.
							  arrBibleSearchDetailData.add(curSearch);
						  }
					 } 
					 eventType=xpp.next();
				 }//while
	    		 } finally {
	    			 // The stream is closed even when parsing throws, and the exception still
	    			 // reaches the outer catch, which returns false.
	    			 try { in.close(); } catch (Exception closeEx) { closeEx.printStackTrace(); }
	    		 }
	    	 } else {
	    		 isSuccess = false;
	    	 }
			 
	     } catch( Exception e) {
	    	 
	    	 Log.e(C.LOG_NAME, "exception : " + e.getMessage()); 
	    	 e.printStackTrace();	    	 
	    	 isSuccess = false;
	     }
	     return isSuccess;
	}
	public ArrayList<BibleSearchDetailData> GetBibleSearchData(){
		return arrBibleSearchDetailData;
	}
	
	/**
	 * Encodes the text as UTF-8 form data, so a space becomes + and each non-ASCII byte becomes
	 * %XX. Returns null if encoding throws.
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
