/*
 * Measures the volume holding the data directory through StatFs. SHOW_INTERNAL_MEMORYSIZE logs the
 * total and available space in readable form and returns the available bytes.
 */
package com.fenriTor;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class MemorySize
{
	// 내부 메모리 크기 구하기
	public static long SHOW_INTERNAL_MEMORYSIZE()
	{	
		Log.e(C.LOG_NAME, "internal total memorysize : " + FormatSize(GetTotalInternalMemorySize()));
		Log.e(C.LOG_NAME, "internal available memorysize : " + FormatSize(GetAvailableInternalMemorySize()));
		
		return GetAvailableInternalMemorySize();
	}
	
	private static long GetTotalInternalMemorySize()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		  
		// Both int counts are held as long before multiplying, so large volumes do not overflow.
		return blockSize*totalBlocks;
	}
	
	// 내부 메모리 사용 가능한 크기 구하기
	private static long GetAvailableInternalMemorySize()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		  
		return availableBlocks*blockSize;
	}
	
	// 크기 포멧하기
	private static String FormatSize(long size)
	{
		String suffix = null;
		
		// Divides by 1024 at most twice, truncating, then adds thousands commas. For example,
		// 5368709120 bytes gives 5242880 KB, then 5120, printed as "5,120MB". Sizes under 1024 get
		// no suffix.
		if(size >= 1024)
		{
			suffix = "KB";
			
			size /= 1024;
			
			if(size >= 1024)
			{
				suffix = "MB";
				size /= 1024;
			}
		}
		
		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
		
		int commaOffset = resultBuffer.length() - 3;
		
		while(commaOffset > 0)
		{
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}
		
		if(suffix != null) resultBuffer.append(suffix);
		
		return resultBuffer.toString();
	}
}
