/*
 * Holds an integer index and a text string; only the index has a getter.
 */
package com.fenriTor;

class BibleData {

	int julIdx = 0;
	String julContent = null;
	
	public int getIdx(){
		return this.julIdx;
	}
}
