/*
 * Posts form pairs that carry a token to two server paths under Contants.DEFAULT_IP and parses
 * each JSON reply with org.json. getYyxxByNow flattens the records of a list into string maps, and
 * execSign reads back a single "ret" value. Neither method throws: each failure is logged under
 * TAG and yields an empty or partly filled list, or null. getBaseModel is the BaseService hook and
 * builds a LoginRegisterResult from the reply.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.zenrilix.hrzy.module.BaseModel;
import com.zenrilix.hrzy.module.LoginRegisterResult;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 
 * 签到
 */
public class QiandaoService extends BaseService {

	private static final String TAG = QiandaoService.class.getSimpleName();

	/**
	 * 
	 * 获取当前预约信息
	 * 
	 * @param token
	 * @param brid
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getYyxxByNow(String token,
			String brid) {
		String url = Contants.DEFAULT_IP + "/getYyxxByNow";
		NameValuePair tokenPair = new BasicNameValuePair("token", token);
		NameValuePair bridPair = new BasicNameValuePair("brid", brid);

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(tokenPair);
		pairs.add(bridPair);
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, pairs);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objlist = obj.optJSONArray("list");
			// If the reply has no "list" array, optJSONArray gives null and length() throws, so
			// the catch below returns the list still empty.
			for (int i = 0; i < objlist.length(); i++) {

				HashMap<String, String> mp = new HashMap<String, String>();
				JSONObject nameObj = (JSONObject) objlist.get(i);
				mp.put("ksmc", nameObj.optString("ksmc"));
				mp.put("ghrq", nameObj.optString("ghrq"));
				mp.put("zblb", nameObj.optString("zblb"));
				mp.put("ysxm", nameObj.optString("ysxm"));
				// getInt throws when a field is missing or not a number, which ends the loop, but
				// entries added before it are still returned. A value of 3 is stored as the string
				// "3".
				mp.put("jzxh", nameObj.getInt("jzxh") + "");
				mp.put("dxtz", nameObj.getInt("dxtz") + "");
				mp.put("ghbz", nameObj.getInt("ghbz") + "");
				mp.put("yyxh", nameObj.getInt("yyxh") + "");

				list.add(mp);
			}
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return list;
	}

	public String execSign(String token, String brid) {
		String url = Contants.DEFAULT_IP + "/execSign";
		NameValuePair tokenPair = new BasicNameValuePair("token", token);
		// The second argument goes out under the name "yyxh", not "brid".
		NameValuePair yyxhPair = new BasicNameValuePair("yyxh", brid);

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(tokenPair);
		pairs.add(yyxhPair);
		String result = null;
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, pairs);
			JSONObject obj = new JSONObject(jsonStr);
			// optString yields an empty string when "ret" is absent, so result stays null only if
			// the post or the parse throws.
			result = obj.optString("ret");
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return result;
	}

	@Override
	protected BaseModel getBaseModel(JSONObject obj) {
		if (obj != null) {
			try {
				// Only the token is copied and any other field of obj is ignored. Null comes back
				// when obj is null.
				LoginRegisterResult loginResult = new LoginRegisterResult();
				loginResult.setToken(obj.optString("token"));
				return loginResult;
			} catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}

		}
		return null;
	}
}
