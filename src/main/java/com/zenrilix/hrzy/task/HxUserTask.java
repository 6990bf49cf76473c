/*
 * Logs in to the chat service on a background thread through EMChatManager. Once the login call
 * has returned, onPostExecute runs on the main thread and sets MyApplication's IMLoginFalg to
 * true.
 */
package com.zenrilix.hrzy.task;

import android.os.AsyncTask;

import com.MyApplication;
import com.easemob.chat.EMChatManager;

/** Logs the user in to the chat service. */
public class HxUserTask extends AsyncTask<Void, Void, Void> {
	private final String userId;
	private final String password;

	public HxUserTask(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}

	@Override
	protected Void doInBackground(Void... params) {
		EMChatManager.getInstance().login(userId, password);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		MyApplication.getInstance().IMLoginFalg = true;
	}
}
