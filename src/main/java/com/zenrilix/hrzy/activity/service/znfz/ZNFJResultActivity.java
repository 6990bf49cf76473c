/*
 * Shows the "symptomName" extra at once, then asks GuideDiagnoseService in the background for the
 * advice, passing the "symptomId", "previousIsSelect" and "previousDiagnoseId" extras. The result
 * text is the diagnosis content, or a fixed message pointing the user to the guide desk when the
 * call gives no data.
 */
package com.zenrilix.hrzy.activity.service.znfz;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.module.GuideDiagnose;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.service.GuideDiagnoseService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

/** The triage's advice after the last answer of ZNFJDiagnoseActivity. */
public class ZNFJResultActivity extends BaseActivity {
	private TextView tvResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_znfj_result);
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("分诊结果");
		titleEx.setBack();
		titleEx.setHome();
		((TextView) findViewById(R.id.tv_symptom)).setText(getIntent().getStringExtra("symptomName"));
		tvResult = (TextView) findViewById(R.id.tv_result);
		new ResultTask().execute();
	}

	private class ResultTask extends AsyncTask<Void, Void, ResultModel<GuideDiagnose>> {
		@Override
		protected ResultModel<GuideDiagnose> doInBackground(Void... params) {
			// A missing "symptomId" is sent as 0, and a missing string extra is sent as null.
			return new GuideDiagnoseService().getGuideSymptom(getIntent().getIntExtra("symptomId", 0),
					getIntent().getStringExtra("previousIsSelect"), getIntent().getStringExtra("previousDiagnoseId"));
		}

		@Override
		protected void onPostExecute(ResultModel<GuideDiagnose> result) {
			if (result != null && result.getData() != null) {
				tvResult.setText(result.getData().getDiagnoseContent());
			} else {
				tvResult.setText("暂无分诊结果,请咨询导诊台");
			}
		}
	}
}
