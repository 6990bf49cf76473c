/*
 * Sends the rating for the "id" extra through ZXZXService2.execScore in the background, once at
 * least one star is set. When "ret" is "1" it shows a toast and closes. Otherwise it shows the
 * server's "msg", or a fixed failure text when there is no response at all.
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.ZXZXService2;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

/** Rates the answered question of the "id" extra: a score of 1 to 5 and a comment. */
public class ZXZXPJActivity extends BaseActivity {
	private RatingBar rbScore;
	private EditText etEvaluation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxzx_pj_activity);
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("评价");
		titleEx.setBack();
		titleEx.setHome();
		rbScore = (RatingBar) findViewById(R.id.rb_score);
		etEvaluation = (EditText) findViewById(R.id.et_evaluation);
		((Button) findViewById(R.id.bt_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any rating below 1 stops the submit with a toast.
				if (rbScore.getRating() < 1) {
					ToastUtil.showShortMessage(ZXZXPJActivity.this, "请选择评分");
					return;
				}
				new ScoreTask().execute();
			}
		});
	}

	private class ScoreTask extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... params) {
			// The float rating is cut to an int, so 3.5 stars is sent as "3". The comment may be
			// empty.
			return new ZXZXService2().execScore(getIntent().getStringExtra("id"), String.valueOf((int) rbScore.getRating()),
					etEvaluation.getText().toString());
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			if (result != null && "1".equals(result.optString("ret"))) {
				ToastUtil.showShortMessage(ZXZXPJActivity.this, "评价成功");
				finish();
			} else {
				ToastUtil.showShortMessage(ZXZXPJActivity.this, result == null ? "评价失败" : result.optString("msg"));
			}
		}
	}
}
