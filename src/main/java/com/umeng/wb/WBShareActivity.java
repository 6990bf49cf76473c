/*
 * Subclasses the Umeng Weibo share callback activity without adding any behavior.
 */
package com.umeng.wb;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity{

}
