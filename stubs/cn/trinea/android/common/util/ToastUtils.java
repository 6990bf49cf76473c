/* Stand-in for trinea android-common's ToastUtils. */
package cn.trinea.android.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
