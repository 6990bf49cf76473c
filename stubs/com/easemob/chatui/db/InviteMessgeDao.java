/* Stand-in for the Easemob UI kit's store of group invitations, kept in memory. */
package com.easemob.chatui.db;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class InviteMessgeDao {
	private static final Set<String> messages = new HashSet<String>();

	public InviteMessgeDao(Context context) {
	}

	public void deleteMessage(String from) {
		synchronized (messages) {
			messages.remove(from);
		}
	}
}
