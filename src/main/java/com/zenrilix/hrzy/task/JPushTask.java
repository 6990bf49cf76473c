package com.zenrilix.hrzy.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.jpush.android.api.JPushInterface;

/** Registers the user's push alias, so that pushes reach the user on this device. */
public class JPushTask extends AsyncTask<Void, Void, Void> {
	private final String alias;
	private final Context context;

	public JPushTask(String alias, Context context) {
		this.alias = alias;
		this.context = context.getApplicationContext();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JPushInterface.setAlias(context, alias);
		return null;
	}
}
