/*
 * Stand-in for the Easemob chat SDK (no registry serves it; its chat service is a host that is not
 * rebuilt): keeps each conversation's text messages in memory on this device.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final Map<String, List<String>> conversations = new HashMap<String, List<String>>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public synchronized void login(String userName, String password) {
		currentUser = userName;
	}

	public synchronized List<String> getMessages(String conversationId) {
		List<String> messages = conversations.get(conversationId);
		return messages == null ? new ArrayList<String>() : new ArrayList<String>(messages);
	}

	public synchronized void sendTextMessage(String conversationId, String text) {
		List<String> messages = conversations.get(conversationId);
		if (messages == null) {
			messages = new ArrayList<String>();
			conversations.put(conversationId, messages);
		}
		messages.add((currentUser == null ? "" : currentUser + ": ") + text);
	}

	public synchronized boolean clearConversation(String conversationId) {
		return conversations.remove(conversationId) != null;
	}
}
