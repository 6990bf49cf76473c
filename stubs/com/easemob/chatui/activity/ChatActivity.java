/*
 * Stand-in for the Easemob UI kit's chat screen: shows a group's text messages from the chat
 * stand-in and sends new ones through it.
 */
package com.easemob.chatui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;

public class ChatActivity extends Activity {
	public static final int CHATTYPE_GROUP = 2;

	private String conversationId;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		conversationId = getIntent().getStringExtra("groupId");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(this);
		list.setId(android.R.id.list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		final EditText input = new EditText(this);
		input.setId(android.R.id.edit);
		input.setHint("输入消息");
		root.addView(input);
		Button send = new Button(this);
		send.setId(android.R.id.button1);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (text.length() > 0) {
					// Unlike Easemob's chat screen, which sends through the chat server and shows
					// other members' messages, this stub only adds the text to an in-memory list
					// on this device.
					EMChatManager.getInstance().sendTextMessage(conversationId, text);
					input.setText("");
					refresh();
				}
			}
		});
		root.addView(send);
		setContentView(root);
		setTitle(conversationId);
		refresh();
	}

	private void refresh() {
		adapter.clear();
		adapter.addAll(EMChatManager.getInstance().getMessages(conversationId));
	}
}
