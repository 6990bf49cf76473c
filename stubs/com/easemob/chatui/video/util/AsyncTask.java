/* Stand-in for the Easemob UI kit's AsyncTask copy: hands on to android.os.AsyncTask. */
package com.easemob.chatui.video.util;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
