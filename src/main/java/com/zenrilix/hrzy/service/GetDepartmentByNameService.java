/*
 * Looks up a department's code by its name through the getDepartmentByName endpoint and returns
 * the reply's top-level ksdm value as a string result.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.module.StringModel;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 根据科室名称获取科室代码
 */
public class GetDepartmentByNameService extends BaseService<StringModel>{
	private final static String TAG = GetDepartmentByNameService.class.getSimpleName();

	public ResultModel getDepartmentByName(String departmentName){
		ResultModel<String> model = null;
		String restURL = Contants.DEFAULT_IP+"/getDepartmentByName";
		// Appending "" turns a null name into the text "null" before it is sent.
		BasicNameValuePair pair = new BasicNameValuePair("name", departmentName+"");

		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(pair);

		try {
			String jsonStr = HttpRest.postRestStr(restURL, list);
			JSONObject obj = new JSONObject(jsonStr);
			Log.d(TAG, "obj=="+obj.toString());
			// A model is built only when ret equals "1" after trimming, as with " 1"; any other
			// ret, a reply that is not JSON, or an exception returns null.
			if (obj.optString("ret").trim().equals("1")){
				model = getStringResult(jsonStr, "ksdm");
			}
		} catch (Exception e) {
			Log.e(TAG, "e",e);
		}
		return model;
	}

	@Override
	protected StringModel getBaseModel(JSONObject obj) {
		// This class never reaches it, since getStringResult does not call getBaseModel.
		return null;
	}
}
