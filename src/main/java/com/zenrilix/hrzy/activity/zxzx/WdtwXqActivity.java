package com.zenrilix.hrzy.activity.zxzx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.ZXZXService2;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A question of the "id" extra with the replies to it; the asker can reply again or rate it. */
public class WdtwXqActivity extends BaseActivity {
	private String id;
	private TextView tvQuestion;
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
		tvQuestion = (TextView) findViewById(R.id.tv_question);
		listView = (ListView) findViewById(R.id.listView);
		etReply = (EditText) findViewById(R.id.et_reply);
		((Button) findViewById(R.id.bt_reply)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etReply.getText().toString().trim();
				if (content.length() == 0) {
					ToastUtil.showShortMessage(WdtwXqActivity.this, "请输入回复内容");
					return;
				}
				new ReplyTask().execute(content);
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
			tvQuestion.setText(advice.optString("adviceContent"));
			findViewById(R.id.bt_score).setVisibility("1".equals(advice.optString("status")) ? View.GONE : View.VISIBLE);
			JSONArray replies = result.optJSONObject("data").optJSONArray("list");
			List<String> rows = new ArrayList<String>();
			for (int i = 0; i < replies.length(); i++) {
				JSONObject reply = replies.optJSONObject(i);
				rows.add(reply.optString("userName") + ": " + reply.optString("replyContent"));
			}
			listView.setAdapter(new ArrayAdapter<String>(WdtwXqActivity.this, R.layout.list_item_text, R.id.tv_title, rows));
		}
	}

	private class ReplyTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return new ZXZXService2().replyAdvice(id, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && result.contains("\"ret\":\"1\"")) {
				etReply.setText("");
				new LoadTask().execute();
			} else {
				ToastUtil.showShortMessage(WdtwXqActivity.this, "回复失败,请稍后再试");
			}
		}
	}
}
