package com.zenrilix.hrzy.util;

public class StringUtil {
	public static boolean isNotNullBlank(String str) {
		return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
	}

	/** An 11-digit mainland mobile number. */
	public static boolean checkCellPhone(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/** The part of a URL after its last slash. */
	public static String getUrlLastColumn(String url) {
		return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
	}

	/** Whether the text starts with a Latin letter rather than a Chinese character. */
	public static boolean checkFirstIsCharacter(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		char c = str.charAt(0);
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}
}
