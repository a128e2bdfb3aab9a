/*
 * Holds one parsed search hit as jangIdx, julIdx and jangContent strings.
 */
package com.fenriTor;

class BibleSearchDetailData {
	String jangIdx, julIdx, jangContent;	
}
