/*
 * Holds one result row's jangIdx, julIdx and jangContent strings for the adapter.
 */
package com.fenriTor;

class BibleSearchDetailNewData {
	String jangIdx, julIdx, jangContent;
}
