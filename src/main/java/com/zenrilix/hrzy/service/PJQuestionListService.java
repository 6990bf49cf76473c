/*
 * Fetches the questions for one record and any earlier satisfaction rating from the server, and
 * posts a completed rating back. getMzpj posts jlid and token, copies ret, msg and token into a
 * ResultModel, and turns each entry of data.list into a question through getBaseModel. It also
 * maps data.mzpj into a PjResultModel. Both methods log failures and return null instead of
 * throwing.
 */
package com.zenrilix.hrzy.service;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.PjModel;
import com.zenrilix.hrzy.module.PjQuestionModel;
import com.zenrilix.hrzy.module.PjResultModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PJQuestionListService extends BaseService {
	private static final String TAG = BodyService.class.getSimpleName();

	public ResultModel<PjModel> getMzpj(String jlid, String token,
			Handler handler) {
		PjModel pj;
		String result = Contants.DEFAULT_IP + "/user/getMzpj";
		// jlid + "" sends the text "null" for a null id rather than failing.
		BasicNameValuePair pair = new BasicNameValuePair("jlid", jlid + "");
		BasicNameValuePair pair1 = new BasicNameValuePair("token", token + "");
		ArrayList<NameValuePair> pArrayList = new ArrayList<NameValuePair>();
		pArrayList.add(pair);
		pArrayList.add(pair1);
		try {
			String jsonObj = HttpRest.postRestStr(result, pArrayList, handler);
			JSONObject obj = new JSONObject(jsonObj);
			Log.d(TAG, "obj==" + obj.toString());
			pj = new PjModel();
			ResultModel<PjModel> rm = new ResultModel<PjModel>();
			JSONObject jo = new JSONObject(jsonObj);
			rm.setRet(jo.optString("ret"));
			rm.setMsg(jo.optString("msg"));
			rm.setToken(jo.optString("token"));
			// With no data object, job is null and the next line throws, so the catch returns null
			// for the whole call.
			JSONObject job = jo.optJSONObject("data");
			JSONArray arr = job.optJSONArray("list");
			// A missing list leaves the question list unset on pj rather than empty.
			if (arr != null) {
				List<PjQuestionModel> list = new ArrayList<PjQuestionModel>();
				int jsonLength = arr.length();
				for (int i = 0; i < jsonLength; i++) {
					JSONObject jsonObject = arr.getJSONObject(i);
					// getBaseModel yields null for an entry Gson cannot map, so the list may hold
					// null items.
					PjQuestionModel pjQuestionModel = this
							.getBaseModel(jsonObject);
					list.add(pjQuestionModel);
				}
				pj.setqList(list);
			}
			JSONObject object = jo.optJSONObject("data").optJSONObject("mzpj");
			if (object != null) {
				PjResultModel pjResultModel = new Gson().fromJson(
						object.toString(), PjResultModel.class);
				pj.setMzpj(pjResultModel);
			}
			rm.setData(pj);
			return rm;
		} catch (Exception e) {
			// Any failure, including a non-JSON reply, ends in null; the trace is logged only when
			// the exception has a message.
			if (e.getMessage() != null)
				Log.e(TAG, Log.getStackTraceString(e));
			return null;
		}
	}

	@Override
	protected PjQuestionModel getBaseModel(JSONObject obj) {
		if (obj != null) {
			try {
				Gson gson = new Gson();
				PjQuestionModel infoModel = gson.fromJson(obj.toString(),
						PjQuestionModel.class);
				return infoModel;
			} catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * 保存满意度评价
	 */
	public String saveMzpj(String token, String jlid, Integer ztpj,
			String pjyj, String pjmx) {
		String result = Contants.DEFAULT_IP + "/user/saveMzpj";// URL
		BasicNameValuePair pair = new BasicNameValuePair("token", token);
		BasicNameValuePair pair12 = new BasicNameValuePair("jlid", jlid + "");
		// This sits outside the try, so a null ztpj throws to the caller instead of returning
		// null.
		BasicNameValuePair pair2 = new BasicNameValuePair("ztpj", ztpj.intValue() + "");
		BasicNameValuePair pair3 = new BasicNameValuePair("pjyj", pjyj);
		BasicNameValuePair pair4 = new BasicNameValuePair("pjmx", pjmx);
		ArrayList<NameValuePair> pArrayList = new ArrayList<NameValuePair>();
		pArrayList.add(pair);
		pArrayList.add(pair12);
		pArrayList.add(pair2);
		pArrayList.add(pair3);
		pArrayList.add(pair4);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			String response = HttpRest.postRestStr(result, pArrayList);
			JSONObject obj2222 = new JSONObject(response);
			Log.d(TAG, obj2222.toString());
			// The caller gets only the raw ret string, or null when the request or parsing fails.
			return obj2222.optString("ret");
		} catch (Exception e) {
			Log.e(TAG, "e", e);
			return null;
		}
	}

}
