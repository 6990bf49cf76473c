/* Stand-in for trinea android-common's StringUtils. */
package cn.trinea.android.common.util;

public class StringUtils {
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
