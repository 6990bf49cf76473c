/*
 * Fetches the guide entries for one disease category by posting type to getMGList. It returns them
 * as JZZNModel items in a ResultModel, read from the reply's list key by the inherited
 * getResultList. getBaseModel overrides the base hook with a Gson mapping of one JSON object onto
 * JZZNModel, yielding null for a null object or a conversion error.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.JZZNModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 就诊指南
 */
public class JZZNListService extends BaseService<JZZNModel> {
	private static final String TAG = JZZNListService.class.getSimpleName();
	
	/**
	 * 根据疾病类别获取相关知识
	 * @param type
	 * @return
	 */
	public ResultModel<List<JZZNModel>> getMGList(String type){
		String url = Contants.DEFAULT_IP+"/getMGList";
		BasicNameValuePair typePair = new BasicNameValuePair("type",type);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(typePair);
		ResultModel<List<JZZNModel>> resultList = null;
		try {
			String resultStr = HttpRest.postRestStr(url,nameValuePairs);
			// Parsed only to log the reply. A parse or network failure is logged below and leaves
			// the result null.
			JSONObject json = new JSONObject(resultStr);
			Log.d(TAG, "obj=="+json.toString());
			resultList = getResultList(resultStr,"list");
		} catch (Exception e) {
			Log.e(TAG, "e",e);
		}
		return resultList;
	}

	@Override
	protected JZZNModel getBaseModel(JSONObject obj) {
		JZZNModel jzznModel = null;
		if(obj!=null){
			try {
				Gson gson = new Gson();
				jzznModel = gson.fromJson(obj.toString(), JZZNModel.class);
			}
			catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return jzznModel;
	}
}
