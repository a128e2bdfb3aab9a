/*
 * Asks the server for a login count. It builds a query URL from the URL-encoded member id,
 * password and auto-login flag, opens it through XmlDataCheck, and pulls the integer text of the
 * loginCounts element out of the XML reply.
 */
package com.fenriTor;

import android.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AutoLoginParser
{


	/**
	 * The result is the value of the last loginCounts element seen. It is 0 when the stream is
	 * null, when no such element appears, or when any exception is thrown, including a non-numeric
	 * value.
	 */
	public int GetLoginCount(String memId, String memPw, String autoLogin)
	{
		int result = 0;
		
		String encodedPw = encodeParam(memPw);
		// A null argument comes back from encodeParam as null, and string concatenation turns it
		// into the text "null" in the query.
		String login_url = "https://app.ministry.example/comsmart/loginXML_exc.asp?memberId="+encodeParam(memId)+"&passwd="+encodedPw+"&auto_login="+encodeParam(autoLogin);
		
		// the password is masked so it does not end up in the log
		Log.e(C.LOG_NAME, "login url : "+login_url.replace("&passwd="+encodedPw, "&passwd=***"));
		
		try
		{
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();
			
			InputStream in = new XmlDataCheck(login_url).getInputStreamFromURI();
			
			// A null stream skips parsing entirely, leaving result at 0.
			if(in != null)
			{
			try
			{
			Log.e(C.LOG_NAME, "in not null");
			xpp.setInput(in, "UTF-8");
			
			int parserEvent = xpp.getEventType();
			
			while (parserEvent != XmlPullParser.END_DOCUMENT)
			{
				switch (parserEvent)
				{
				case XmlPullParser.START_TAG:
					if (xpp.getName().equals("loginCounts"))
					{
						// nextText reads the element's text content; Integer.parseInt throws on
						// anything non-numeric, and the outer catch absorbs it.
						result = Integer.parseInt(xpp.nextText());
					}
					break;
				default:
					break;
				}
				
				parserEvent = xpp.next();
				
			}
			}
			finally
			{
				// The finally block closes the stream even when parsing throws.
				in.close();
			}
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		return result;
		
	}
	
	/**
	 * Null passes through unchanged. UTF-8 is a charset every Java platform must support, so the
	 * checked exception is only rethrown unchecked.
	 */
	static String encodeParam(String value)
	{
		if (value == null)
			return null;
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
	

}
