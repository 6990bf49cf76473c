/*
 * Tells whether external storage is currently mounted for reading and writing.
 */
package com.zenrilix.hrzy.util;

import android.os.Environment;

public class SDCardUtil {
	public static boolean isSDCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
