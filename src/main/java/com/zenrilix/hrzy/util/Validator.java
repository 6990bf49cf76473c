package com.zenrilix.hrzy.util;

public class Validator {
	public static boolean isMobile(String mobile) {
		return StringUtil.checkCellPhone(mobile);
	}

	/** A 15-digit, or an 18-character ID card number whose last character is its check digit. */
	public static boolean isIDCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		if (idCard.matches("\\d{15}")) {
			return true;
		}
		if (!idCard.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}
}
