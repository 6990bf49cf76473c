/* Stand-in for the UMeng share SDK: the screen WeChat calls back to. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
