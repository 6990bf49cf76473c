/* Stand-in for trinea android-common: names a cached image's file after its URL. */
package cn.trinea.android.common.service.impl;

public class FileNameRuleImageUrl {
	public String getFileName(String imageUrl) {
		String name = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		String ext = dot >= 0 ? name.substring(dot) : "";
		return Integer.toHexString(imageUrl.hashCode()) + ext;
	}
}
