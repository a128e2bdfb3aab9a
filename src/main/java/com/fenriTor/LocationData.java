/*
 * Holds the text of one parsed location record. Every field stays null until the parser sets it.
 */
package com.fenriTor;

class LocationData{
	String posts = null;
	String phones = null;
	String address = null;
	String pastors = null;
	String latitudes = null;
	String longitudes = null;
}
