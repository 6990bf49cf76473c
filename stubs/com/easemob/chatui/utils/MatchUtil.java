/* Stand-in for the Easemob UI kit's MatchUtil. */
package com.easemob.chatui.utils;

import java.util.List;

public class MatchUtil {
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
