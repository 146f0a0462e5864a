/*
 * Static helpers that recursively delete files under external storage, remove matching video rows
 * from the media provider, and report free space in whole megabytes. getFreeSpace prefers the
 * mounted external volume and falls back to the data partition when getSDCardFreeSpaceInBytes
 * returns its -1 sentinel, meaning storage is not mounted.
 */
package com.talvirio.reachability;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;

public class DiskSpaceUtil {
	static final long MEGA_BYTES=1024*1024;
	
	/**
	 * Deletes depth-first: the children go before their directory, because a directory that still
	 * holds entries cannot be removed. If listFiles returns null, the directory itself is kept.
	 */
	public static void deleteFile(File file){
		if(file.exists()){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File files[] = file.listFiles();
				if(files == null){
					return;
				}
				for(int i=0;i<files.length;i++){
					deleteFile(files[i]);
				}
				file.delete();
			}
		}
	}

	public static void deleteMediaStoreVideoInfo(Activity activity) {
		Uri external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		ContentResolver resolver = activity.getContentResolver();
		// Removes every video entry whose DATA column contains the segment "/werec.tv".
		resolver.delete(external, MediaStore.Video.Media.DATA + " like '%/werec.tv%'", null);
	}
	
	public static void deletePath(String path) {
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			// The path is appended with no separator, so callers must pass a leading slash; for
			// example "/a/b" becomes "<storage>/a/b".
			String filename = sdDir.getPath() + path;
			File file = new File(filename);
			if (file.exists()) {
				deleteFile(file);
			}
		}
	}
	
	public static long getFreeSpace() {
		long freeSpace = getSDCardFreeSpaceInBytes();
		if(freeSpace==-1)
			freeSpace=getSystemFreeSpaceInBytes();
		// Integer division truncates, so 1,572,864 bytes reports as 1.
		freeSpace = freeSpace / MEGA_BYTES;
		return freeSpace;
	}
	
	static long getSDCardFreeSpaceInBytes(){
		long freeSpace = -1;
		String sdStatus = Environment.getExternalStorageState();
		if(sdStatus.equals(Environment.MEDIA_MOUNTED)){
			File sdDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdDir.getPath());
			
			//free space in sdcard
			long blockSize = sf.getBlockSize();
			long freeBlocks = sf.getAvailableBlocks();
			freeSpace=freeBlocks * blockSize;//二者相乘还是单位Byte
			
		}
		return freeSpace;
	}
	static long getSystemFreeSpaceInBytes(){
		//内存可用空间（单位：Byte）
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return blockSize * availableBlocks;
	}
}
