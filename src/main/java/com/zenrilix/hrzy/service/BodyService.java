/*
 * Fetches the guide body list from the getGuideBody endpoint and parses data.listBody into
 * BodyModel objects with Gson.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.BodyModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BodyService extends BaseService<BodyModel> {
	private final static String TAG = BodyService.class.getSimpleName();
	
	public ResultModel<List<BodyModel>> getGuideBody(){
		ResultModel<List<BodyModel>> model = null;
		String restURL = Contants.DEFAULT_IP+"/getGuideBody";
		BasicNameValuePair pair = new BasicNameValuePair("", null);
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(pair);
		try {
			String jsonStr = HttpRest.postRestStr(restURL, list);
			// This parse only feeds the log line, but a reply that is not JSON throws here and the
			// method returns null instead of a model.
			JSONObject obj = new JSONObject(jsonStr);
			Log.d(TAG, "obj=="+obj.toString());
			model = getResultList(jsonStr, "listBody");
		} catch (Exception e) {
			Log.e(TAG, "e",e);
		}
		return model;
	}

	@Override
	protected BodyModel getBaseModel(JSONObject obj) {
		if(obj != null){
			try {
				// Gson maps the element's fields onto BodyModel by name; a mapping error is logged
				// and yields null, which getResultList still stores in the list.
				return new Gson().fromJson(obj.toString(), BodyModel.class);
			} catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return null;
	}

}
