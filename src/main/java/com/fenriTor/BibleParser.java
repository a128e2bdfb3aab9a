/*
 * Downloads one chapter's XML through XmlDataCheck and splits its verses into two lists, one from
 * the hangulList section and one from the nivList section, and keeps the maxJang value in count.
 * GetBibleData must run first; the three getters then return what it collected, and each call
 * replaces both lists. A null stream returns false. Any exception during parsing is caught, and
 * the method still returns true with whatever verses were read before it.
 */
package com.fenriTor;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BibleParser {
	ArrayList<BibleData> arrRevData = null;
	ArrayList<BibleData> arrNivData = null;
	int count= 0;
	
	public boolean GetBibleData(int volume_idx, int jang_index)
	{
		// For volume_idx 1 and jang_index 3, the query ends in volume_idx=1&jang_idx=3.
		String url = "https://smart.fgtv.com/bible/xml/list_xml.asp?volume_idx="+ volume_idx + "&jang_idx=" + jang_index;
		
		arrRevData = new ArrayList<BibleData>();
		arrNivData = new ArrayList<BibleData>();
		InputStream iStream = null;
		try
		{
			XmlPullParserFactory factory = null;
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			
			XmlPullParser parser = factory.newPullParser();
			
			XmlDataCheck dataCheck = new XmlDataCheck(url);	
			
			iStream = dataCheck.getInputStreamFromURI(); 
			
			if(iStream==null)
			{
				return false;
			}
			else{
				Log.e(C.LOG_NAME, "in not null");
				parser.setInput(iStream, "UTF-8");
				
				int eventType = parser.getEventType();
				
				BibleData revData = null;
				BibleData nivData = null;
				// Remembers which section the parser is inside, "rev" or "niv", so julIdxs and
				// julContents tags are filed under the right list. These tags are expected only
				// after a section tag has set it.
				String list = null;
				
				while(eventType != XmlPullParser.END_DOCUMENT)
				{
					switch(eventType){
					case XmlPullParser.START_DOCUMENT:{
						break;
					} 
					case XmlPullParser.END_DOCUMENT:{
						break;
					}
					case XmlPullParser.START_TAG:{
						String tag = parser.getName();
						
						if(tag.equals("maxJang"))
							count = Integer.parseInt(parser.nextText());
						if(tag.equals("hangulList"))
							list = "rev";
						if(tag.equals("nivList"))
							list = "niv";
						// Each verse is a julIdxs tag that starts a new record, followed by a
						// julContents tag that fills it and adds it to the list, so the index must
						// come before the content.
						if(tag.equals("julIdxs"))
						{
							if(list.equals("rev"))
							{
								revData = new BibleData();
								revData.julIdx = Integer.parseInt(parser.nextText());
							}
							else if(list.equals("niv"))
							{
								nivData = new BibleData();
								nivData.julIdx = Integer.parseInt(parser.nextText());
							}
						}
						if(tag.equals("julContents"))
						{
							if(list.equals("rev"))
							{
								revData.julContent = parser.nextText();
								arrRevData.add(revData);
							}
							else if(list.equals("niv"))
							{
								nivData.julContent = parser.nextText();
								arrNivData.add(nivData);
							}
						}
						break;
					}
					case XmlPullParser.END_TAG:{
						break;
					}
					}
					eventType = parser.next();
				}
			}
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			// Closes the stream whether parsing finished or threw.
			if(iStream != null)
			{
				try { iStream.close(); } catch(IOException e) { }
			}
		}
		return true;
	}
	
	
	public ArrayList<BibleData> GetArrRevData()
	{
		return arrRevData;
	}
	
	public ArrayList<BibleData> GetArrNivData()
	{
		return arrNivData;
	}
	
	public int GetCount()
	{
		return count;
	}


}
