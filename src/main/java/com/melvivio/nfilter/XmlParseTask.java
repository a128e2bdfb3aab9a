/*
 * Downloads an XML document on a background thread and reduces it to a string. doInBackground
 * takes the URL as its first parameter and streams it through HttpStreamFetcher into a SAX parser
 * driven by XmlHandler. It stores the handler's result with setResult and returns it. Errors are
 * logged and end in an empty string. The other AsyncTask hooks only call their super methods.
 */
package com.melvivio.nfilter;

import android.os.AsyncTask;

import com.melvivio.nfilter.util.NFilterLOG;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlParseTask extends AsyncTask<String, Integer, String>
{
    private String result;
    /**
     * 1000 * 300 = 300000, which is passed to HttpStreamFetcher.setTimeout on every run.
     */
    private int timeout = 1000 * 300;
    @Override
    public void onProgressUpdate( Integer... progress ) {
        super.onProgressUpdate( progress );
    }

    @Override
    public String doInBackground( String... params ) {
        // With no URL there is nothing to fetch, and result keeps its previous value, null on a
        // new task.
        if( params.length == 0 )
            return "";

        String url = params[0];
        String data = "";

        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            try {
                // Turning off external general and parameter entities keeps the parser from
                // loading content that the document points to.
                xmlReader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
                xmlReader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            } catch( SAXException ignored ) {
                // the parser cannot switch external entities off
            }
            XmlHandler xmlHandler = new XmlHandler();
            xmlReader.setContentHandler( xmlHandler );

            HttpStreamFetcher fetcher = new HttpStreamFetcher();
            fetcher.setTimeout(timeout);
            xmlReader.parse( new InputSource( fetcher.openStream( url ) ) );

            // setResult and the returned data come from the same handler result, so on success
            // getResult matches the value that reaches onPostExecute.
            setResult(xmlHandler.getResult());

            data = xmlHandler.getResult().toString();
        } catch( SecurityException se ) {
            NFilterLOG.i( TextDecoder.decode(""), KeypadConfig.decode("") + se );
            setResult( "" );
        } catch( Exception e ) {
            NFilterLOG.i( TextDecoder.decode(""), KeypadConfig.decode("") + e );
            setResult( "" );
        }

        NFilterLOG.i( TextDecoder.decode(""), KeypadConfig.decode("") + data );
        return data;
    }

    @Override
    public void onPostExecute( String result ) {
        super.onPostExecute( result );
    }

    public String getResult() {
        return result;
    }

    public void setResult( String result ) {
        this.result = result;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
