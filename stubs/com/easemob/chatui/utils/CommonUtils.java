/* Stand-in for the Easemob UI kit's CommonUtils. */
package com.easemob.chatui.utils;

import android.os.Environment;

public class CommonUtils {
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
