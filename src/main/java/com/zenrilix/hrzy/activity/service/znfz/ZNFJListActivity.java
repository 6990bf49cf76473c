/*
 * Loads the body parts with BodyTask on creation and lists their names. A tap on one runs
 * SymptomTask with that part's id and the "sex" extra, which defaults to 1, and fills the symptom
 * list. Both tasks call their services off the main thread and touch views only in onPostExecute.
 * Subclasses change only the layout, so any layout must have lv_body as an AbsListView and
 * lv_symptom as a ListView.
 */
package com.zenrilix.hrzy.activity.service.znfz;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.adapter.SymptomListAdapter;
import com.zenrilix.hrzy.module.BodyModel;
import com.zenrilix.hrzy.module.GuideSymptom;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.service.BodyService;
import com.zenrilix.hrzy.service.GuideSymptomService;

import java.util.ArrayList;
import java.util.List;

/**
 * A triage page of ZNFJActivity: the body parts as a list; choosing one lists its symptoms for the
 * "sex" extra, and a symptom opens ZNFJDiagnoseActivity.
 */
public class ZNFJListActivity extends Activity {
	private List<BodyModel> bodies = new ArrayList<BodyModel>();
	private ListView symptomList;
	private int sex;

	/**
	 * Subclasses override this to use another layout with the same view ids.
	 */
	protected int layout() {
		return R.layout.service_znfj_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		sex = getIntent().getIntExtra("sex", 1);
		symptomList = (ListView) findViewById(R.id.lv_symptom);
		((AdapterView<?>) findViewById(R.id.lv_body)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes bodies, the same list whose names are shown, so the
				// two line up. The part's id is a string parsed into an int.
				new SymptomTask().execute(Integer.parseInt(bodies.get(position).getId()));
			}
		});
		new BodyTask().execute();
	}

	private class BodyTask extends AsyncTask<Void, Void, ResultModel<List<BodyModel>>> {
		@Override
		protected ResultModel<List<BodyModel>> doInBackground(Void... params) {
			return new BodyService().getGuideBody();
		}

		@Override
		protected void onPostExecute(ResultModel<List<BodyModel>> result) {
			if (result.getData() == null) {
				return;
			}
			// Until this runs lv_body has no adapter, so no tap can reach the starting empty list.
			bodies = result.getData();
			List<String> names = new ArrayList<String>();
			for (BodyModel body : bodies) {
				names.add(body.getBodyName());
			}
			AbsListView list = (AbsListView) findViewById(R.id.lv_body);
			list.setAdapter(new ArrayAdapter<String>(ZNFJListActivity.this, R.layout.list_item_text, R.id.tv_title, names));
		}
	}

	private class SymptomTask extends AsyncTask<Integer, Void, ResultModel<List<GuideSymptom>>> {
		@Override
		protected ResultModel<List<GuideSymptom>> doInBackground(Integer... params) {
			return new GuideSymptomService().getGuideSymptom(params[0], sex);
		}

		@Override
		protected void onPostExecute(ResultModel<List<GuideSymptom>> result) {
			if (result.getData() != null) {
				// The symptoms are copied into a new list before they go to the adapter.
				symptomList.setAdapter(new SymptomListAdapter(ZNFJListActivity.this,
						new ArrayList<GuideSymptom>(result.getData())));
			}
		}
	}
}
