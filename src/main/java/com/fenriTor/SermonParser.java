/*
 * Fetches the sermon list XML for a selection number and returns the text of a title element from
 * it. XmlDataCheck opens the stream, and a pull parser walks the events until END_DOCUMENT,
 * storing each title it meets in the shared title field. Any exception is swallowed, so the caller
 * gets whatever title holds at that point.
 */
package com.fenriTor;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SermonParser
{
	/** Fields **/
	String title = null;

	/** METHODS **/
	
	public String GetSermonData(int selectedNum) 
	{
		String xml_data_url = "https://smart.church-tv.example/sermon/list_xml.asp?selected_num=" + selectedNum;
		InputStream in = null;

		try
		{
			XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			XmlPullParser parser = parserFactory.newPullParser();

			in = new XmlDataCheck(xml_data_url).getInputStreamFromURI();
			if (in != null)
			{
				Log.e(C.LOG_NAME, "in not null");
				parser.setInput(in, "UTF-8");
				int eventType = parser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT)
				{
					if (eventType == XmlPullParser.START_DOCUMENT)
					{
					}
					else if (eventType == XmlPullParser.START_TAG)
					{
						if (parser.getName().equals("title"))
						{
							// nextText reads the element's text and moves to its end tag; each
							// later title overwrites this one, so the last title wins.
							title = parser.nextText();
						}
					}
					else if (eventType == XmlPullParser.END_TAG)
					{
					}
					else if (eventType == XmlPullParser.TEXT)
					{
					}
					eventType = parser.next();
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		
		// If nothing was parsed, this returns null on a new instance, or the title kept from an
		// earlier call.
		return title;
	}

	public String GetTitle()
	{
		return title;
	}
}
