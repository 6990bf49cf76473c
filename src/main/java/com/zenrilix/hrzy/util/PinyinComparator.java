/*
 * Compares strings by a key built from each character's first pinyin reading from pinyin4j.
 */
package com.zenrilix.hrzy.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/** Orders names by the pinyin of their characters. */
public class PinyinComparator implements Comparator<String> {
	@Override
	public int compare(String a, String b) {
		return key(a).compareTo(key(b));
	}

	private static String key(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
			// Characters without a reading, such as Latin letters or digits, stay as themselves in
			// lower case, so "B" sorts as "b".
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c).toLowerCase());
		}
		return sb.toString();
	}
}
