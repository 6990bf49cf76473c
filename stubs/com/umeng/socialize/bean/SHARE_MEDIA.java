/* Stand-in for the UMeng share SDK (no registry serves it): the platforms shared to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ
}
