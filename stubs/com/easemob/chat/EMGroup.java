/* Stand-in for the Easemob chat SDK: a chat group this device has joined. */
package com.easemob.chat;

public class EMGroup {
	private final String groupId;

	public EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}
}
