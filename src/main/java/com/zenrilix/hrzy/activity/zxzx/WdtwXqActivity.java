/*
 * Loads the question thread with LoadTask, rebuilding the whole list each time. ReplyTask sends a
 * text or image reply and, when it succeeds, runs LoadTask again so the new reply appears. An
 * image reply goes through the gallery picker, and onActivityResult turns the picked image into a
 * file path. The rating button opens ZXZXPJActivity for the same id and is hidden when the
 * question's status is "1".
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.MessageAdapter;
import com.zenrilix.hrzy.module.ZxzxMessageModel;
import com.zenrilix.hrzy.service.ZXZXService2;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A question of the "id" extra as a thread: the question, its photo and the replies, the asker's
 * and the doctor's. The asker can reply with a text or a picture, or rate it.
 */
public class WdtwXqActivity extends BaseActivity {
	/**
	 * The question id from the intent, used by every service call on this screen.
	 */
	private String id;
	private ListView listView;
	private EditText etReply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxzx_wdtwxq_activity);
		id = getIntent().getStringExtra("id");
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("提问详情");
		titleEx.setBack();
		titleEx.setHome();
		listView = (ListView) findViewById(R.id.listView);
		etReply = (EditText) findViewById(R.id.et_reply);
		((Button) findViewById(R.id.bt_reply)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etReply.getText().toString().trim();
				// Blank or whitespace-only text is refused before any network call.
				if (content.length() == 0) {
					ToastUtil.showShortMessage(WdtwXqActivity.this, "请输入回复内容");
					return;
				}
				new ReplyTask(false).execute(content);
			}
		});
		((Button) findViewById(R.id.bt_reply_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked image comes back in onActivityResult, as WytwActivity picks its photo.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, WytwActivity.IMAGE_UNSPECIFIED);
				startActivityForResult(intent, WytwActivity.PHOTOZOOM);
			}
		});
		((Button) findViewById(R.id.bt_score)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WdtwXqActivity.this, ZXZXPJActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
		new LoadTask().execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick with the picture button's request code is handled. Every result
		// still goes on to super.
		if (requestCode == WytwActivity.PHOTOZOOM && resultCode == RESULT_OK) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
			String path = null;
			if (cursor != null) {
				try {
					// getColumnIndex gives -1 when there is no DATA column, and moveToFirst is
					// false on an empty cursor. Either way path stays null and no reply is sent.
					int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (column >= 0 && cursor.moveToFirst()) {
						path = cursor.getString(column);
					}
				} finally {
					// Closing in finally releases the cursor even if reading it throws.
					cursor.close();
				}
			}
			if (path != null) {
				new ReplyTask(true).execute(path);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** A row of the thread; doctor is empty for the asker's own messages. */
	private static ZxzxMessageModel message(int type, String doctor, String date, String content) {
		ZxzxMessageModel message = new ZxzxMessageModel();
		message.setType(type);
		message.setDoctor(doctor);
		message.setDate(date);
		message.setContent(content);
		return message;
	}

	private class LoadTask extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... params) {
			return new ZXZXService2().getAdvice(id, "1");
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			if (result == null || !"1".equals(result.optString("ret"))) {
				return;
			}
			JSONObject advice = result.optJSONObject("data").optJSONObject("advice");
			findViewById(R.id.bt_score).setVisibility("1".equals(advice.optString("status")) ? View.GONE : View.VISIBLE);
			String doctorName = advice.optString("doctorName");
			List<ZxzxMessageModel> rows = new ArrayList<ZxzxMessageModel>();
			// The question is the first row, with an empty doctor name like the asker's own
			// replies. Type 1 rows carry text and type 2 rows carry the image value.
			rows.add(message(1, "", advice.optString("time"), advice.optString("adviceContent")));
			if (advice.optString("image").length() > 0) {
				rows.add(message(2, "", advice.optString("time"), advice.optString("image")));
			}
			JSONArray replies = result.optJSONObject("data").optJSONArray("list");
			for (int i = 0; i < replies.length(); i++) {
				JSONObject reply = replies.optJSONObject(i);
				// The doctor's replies are under the doctor's name, the asker's under the asker's.
				String doctor = doctorName.equals(reply.optString("userName")) ? doctorName : "";
				// A reply with both text and an image becomes two rows with the same date, text
				// first. A reply with neither adds no row.
				if (reply.optString("replyContent").length() > 0) {
					rows.add(message(1, doctor, reply.optString("createDate"), reply.optString("replyContent")));
				}
				if (reply.optString("image").length() > 0) {
					rows.add(message(2, doctor, reply.optString("createDate"), reply.optString("image")));
				}
			}
			// A new adapter is set on every load, so a reload replaces the old rows instead of
			// adding to them.
			MessageAdapter adapter = new MessageAdapter(WdtwXqActivity.this);
			adapter.setMessageData(rows);
			listView.setAdapter(adapter);
		}
	}

	/** Sends a reply: a text, or with picture the path of an image file. */
	private class ReplyTask extends AsyncTask<String, Void, String> {
		/**
		 * Fixed when the task is made, so one task sends either text or a picture path, never
		 * both.
		 */
		private final boolean picture;

		ReplyTask(boolean picture) {
			this.picture = picture;
		}

		@Override
		protected String doInBackground(String... params) {
			ZXZXService2 service = new ZXZXService2();
			// params[0] is the reply text or, for a picture, the file path found in
			// onActivityResult.
			return picture ? service.replyAdviceImg(id, params[0]) : service.replyAdvice(id, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Success means the raw response contains "ret":"1" written exactly that way. Anything
			// else, including null, shows the failure toast.
			if (result != null && result.contains("\"ret\":\"1\"")) {
				if (!picture) {
					// Only a text reply clears the input box, since a picture reply never used it.
					etReply.setText("");
				}
				new LoadTask().execute();
			} else {
				ToastUtil.showShortMessage(WdtwXqActivity.this, "回复失败,请稍后再试");
			}
		}
	}
}
