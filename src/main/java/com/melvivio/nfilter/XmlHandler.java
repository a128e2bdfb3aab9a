package com.melvivio.nfilter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of the key XML: the result is the text of the first element that holds text
 * (the server's public key, base64), "" if there is none.
 */
public class XmlHandler extends DefaultHandler {

	private final StringBuilder text = new StringBuilder();
	private String result = "";
	private boolean found = false;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (!found)
			text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (!found && text.toString().trim().length() > 0) {
			result = text.toString().trim();
			found = true;
		}
		text.setLength(0);
	}

	public String getResult() {
		return result;
	}
}
