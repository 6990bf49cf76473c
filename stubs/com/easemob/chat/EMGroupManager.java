/* Stand-in for the Easemob chat SDK: the groups this device has joined, kept in memory. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public synchronized List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups.values());
	}

	/**
	 * Records the id only in memory; the SDK's joinGroup asks the chat server.
	 */
	public synchronized void joinGroup(String groupId) throws Exception {
		if (groupId == null || groupId.length() == 0) {
			throw new Exception("no group id");
		}
		if (!groups.containsKey(groupId)) {
			groups.put(groupId, new EMGroup(groupId));
		}
	}
}
