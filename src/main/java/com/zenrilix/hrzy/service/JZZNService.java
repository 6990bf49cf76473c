/*
 * Requests the list of guide categories from getMGNum and returns them as JZZNTypeModel items in a
 * ResultModel, read from the reply's list key by the inherited getResultList. getBaseModel
 * overrides the base hook with a Gson mapping of one JSON object onto JZZNTypeModel.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.JZZNTypeModel;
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
public class JZZNService extends BaseService<JZZNTypeModel> {
	private static final String TAG = JZZNService.class.getSimpleName();
	
	/**
	 * 配置模块数量
	 * @return
	 */
	public ResultModel<List<JZZNTypeModel>> getMGNum(){
		String url = Contants.DEFAULT_IP+"/getMGNum";
		// The method takes no inputs; the request carries one pair whose name and value are both
		// empty.
		BasicNameValuePair tPair = new BasicNameValuePair("","");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(tPair);
		ResultModel<List<JZZNTypeModel>> resultList = null;
		try {
			String resultStr = HttpRest.postRestStr(url,nameValuePairs);
			JSONObject json = new JSONObject(resultStr);
			Log.d(TAG, "obj=="+json.toString());
			// Any exception from the request, the parse or getResultList is logged and swallowed,
			// so a null return means failure.
			resultList = getResultList(resultStr,"list");
		} catch (Exception e) {
			Log.e(TAG, "e",e);
		}
		return resultList;
	}

	@Override
	protected JZZNTypeModel getBaseModel(JSONObject obj) {
		JZZNTypeModel jzznTypeModel = null;
		if(obj!=null){
			try {
				Gson gson = new Gson();
				jzznTypeModel = gson.fromJson(obj.toString(), JZZNTypeModel.class);
			}
			catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return jzznTypeModel;
	}
}
