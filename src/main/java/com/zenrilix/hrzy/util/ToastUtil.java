/*
 * Shows a message as a toast for the platform's short or long display time.
 */
package com.zenrilix.hrzy.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showShortMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLongMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
