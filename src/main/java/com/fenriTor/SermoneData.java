/*
 * Holds one index and text pair; getIdx returns the index, which starts at 0.
 */
package com.fenriTor;

class SermoneData {
	int julIdx= 0; 
	String julContent = null;
	

	public int getIdx() {
		return julIdx;
	}
}
