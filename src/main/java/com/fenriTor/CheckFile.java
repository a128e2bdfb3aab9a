package com.fenriTor;

import android.content.Context;

import java.io.File;

/**
 * 성경책을 다운로드 받았는지 여부 확인
 * 
 */
public class CheckFile {	
	
	
	public CheckFile(Context ctx)
	{
		
	
	}
	
	//bible 데이터베이스 파일 확인
	public boolean CheckBibleDb(String dirPath, String bibleZipname) {

		// Wrapper over CheckBibleDB with the same result.
		if (!CheckBibleDB(dirPath, bibleZipname))
			return false;

		return true;
	}
	
	/******************************************************************************
	 * 성경 데이터베이스 파일 확인
	 * @param dirPath : 데이터 디렉터리 경로
	 * @param bibleZipname : 디렉터리 안의 파일 이름
	 * @return 디렉터리와 파일이 모두 있으면 true
	 */
	private boolean CheckBibleDB(String dirPath, String bibleZipname)
	{
			
		//데이터 디렉터리 확인
		File dir = new File(dirPath);
		//데이터 디렉터리가 없으면 false리턴
		if (!dir.exists())
			return false;
		
		//데이터 파일 확인
		File zipFile = new File(dirPath + bibleZipname);
		//파일이 없으면 false, 있으면 true 리턴
		if (!zipFile.exists())
			return false;

		return true;
	}
	
}
