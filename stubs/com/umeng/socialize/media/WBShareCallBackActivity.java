/* Stand-in for the UMeng share SDK: the screen Weibo calls back to. */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
