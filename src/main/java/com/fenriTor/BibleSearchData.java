package com.fenriTor;

/**  
* @FileName : BibleSearchData.java
* @프로그램 설명 : 성서검색 객체와 아답타 객체에 표시할 성서검색 데이터 객체
*/ 
class BibleSearchData {
	/**
	 * Plain package-level holder. The count is kept as a string, like the other fields.
	 */
	String volumeIdx;
	String volumeName;
	String searchCount;
}
