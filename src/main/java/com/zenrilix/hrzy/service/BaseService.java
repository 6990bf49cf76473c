/*
 * Turns the server's JSON reply strings into ResultModel objects by copying the common ret, msg
 * and token fields and handing each data element to the subclass's getBaseModel. It also builds
 * ampersand-joined parameter strings from maps. No state is kept between calls; each method works
 * only on its arguments.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract  class  BaseService<T> {
	private static final String TAG = BaseService.class.getSimpleName();
	
	/**
	 * Reads data.<jsonArrayName> as an array and maps every element. A blank input returns an
	 * empty model with ret unset, and a JSON error keeps whatever header fields were already set
	 * but leaves data unset.
	 */
	protected  ResultModel<List<T>> getResultList(String jsonStr,String jsonArrayName){
		ResultModel<List<T>> model = new ResultModel<List<T>>();
		boolean notNullBlank = StringUtil.isNotNullBlank(jsonStr);
		
		try {
			if(notNullBlank){
				JSONObject object = new JSONObject(jsonStr);
				model.setRet(object.optString("ret"));
				model.setMsg(object.optString("msg"));
				model.setToken(object.optString("token"));
				
				JSONArray jsonArray = object.getJSONObject("data").getJSONArray(jsonArrayName);
				
				List<T> list = new ArrayList<T>();
				int jsonLength = jsonArray.length();
				for (int i = 0; i < jsonLength; i++) {
					JSONObject jsonobject = jsonArray.getJSONObject(i);
					// A null from getBaseModel is still added, so the list length always matches
					// the array length.
					T t =getBaseModel(jsonobject);
					list.add(t);
				}
				
				model.setData(list);
			}
		} catch (JSONException e) {
			Log.e(TAG, "eee",e);
		}
		return model;
	}
	
	protected ResultModel<T> getResult(String jsonStr,String dateStr) {
		ResultModel<T> model = new ResultModel<T>();
		if (StringUtil.isNotNullBlank(jsonStr)) {
			try {
				JSONObject object = new JSONObject(jsonStr);
				model.setRet(object.optString("ret"));
				model.setMsg(object.optString("msg"));
				model.setToken(object.optString("token"));
				// optJSONObject returns null when data is absent, and the chained call then
				// throws; the catch keeps ret, msg and token but leaves data unset.
				JSONObject dataObj = object.optJSONObject("data").optJSONObject(dateStr);
				T data = getBaseModel(dataObj);
				model.setData(data);
			} catch (Exception e) {
				Log.e(TAG, "err", e);
			}
			
		} else {
			model.setRet("0");
			model.setMsg("返回数据失败");
		}
		return model;
	}

	public ResultModel<String> getStringResult(String jsonStr,String dateStr) {
		ResultModel<String> model = new ResultModel<String>();
		if (StringUtil.isNotNullBlank(jsonStr)) {
			try {
				JSONObject object = new JSONObject(jsonStr);
				model.setRet(object.optString("ret"));
				model.setMsg(object.optString("msg"));
				model.setToken(object.optString("token"));
				// Unlike getResult, the key is read at the top level rather than inside data; an
				// absent key gives "".
				model.setData(object.optString(dateStr));
			} catch (Exception e) {
				Log.e(TAG, "err", e);
			}

		} else {
			model.setRet("0");
			model.setMsg("返回数据失败");
		}
		return model;
	}
	
	protected abstract T getBaseModel(JSONObject object);

	/**
	 * 拼装请求的字符串
	 * @param params
	 * @return
	 */
	protected String buildRequestStr(Map<String, String> params) {
		StringBuffer sb = new StringBuffer();
		Set<String> keys = params.keySet();
		for (String key : keys) {
			String value = params.get(key);
			if(StringUtil.isNotNullBlank(value)){
				// Every kept pair starts with "&", so the result begins with it: {a=1, b=""} gives
				// "&a=1". Pair order follows the map's iteration order.
				sb.append("&").append(key).append("=").append(value);
			}
		}
		return sb.toString();
	}
	
	
}
