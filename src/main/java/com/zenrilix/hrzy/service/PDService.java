package com.zenrilix.hrzy.service;

import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/** The queues of a department, as /user/getMzdlxx lists them. */
public class PDService {
	/**
	 * One map a queue: dlmc, ysxm, dqhm, dhrs. When the department has no queue, or the request
	 * fails, one map with every value "" stands for the empty list.
	 */
	public ArrayList<HashMap<String, String>> pdxqyj(String token, String ksdm) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ksdm", ksdm));
		params.add(new BasicNameValuePair("token", token));
		try {
			JSONObject json = new JSONObject(HttpRest.postRestStr(Contants.DEFAULT_IP + "/user/getMzdlxx", params));
			JSONArray rows = json.optJSONObject("data").optJSONArray("list");
			for (int i = 0; i < rows.length(); i++) {
				list.add(row(rows.optJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list.isEmpty()) {
			list.add(row(new JSONObject()));
		}
		return list;
	}

	private static HashMap<String, String> row(JSONObject obj) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dlmc", obj.optString("dlmc"));
		map.put("ysxm", obj.optString("ysxm"));
		map.put("dqhm", obj.optString("dqhm"));
		map.put("dhrs", obj.optString("dlrs"));
		return map;
	}
}
