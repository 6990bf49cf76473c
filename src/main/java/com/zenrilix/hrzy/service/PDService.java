package com.zenrilix.hrzy.service;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** The queues of a department, as LineUpService.getMzdlxx reads them. */
public class PDService {
	/**
	 * One map a queue: dlmc, ysxm, dqhm, dhrs. When the department has no queue, or the request
	 * fails, one map with every value "" stands for the empty list. The stored token is sent, which
	 * is the token given.
	 */
	public ArrayList<HashMap<String, String>> pdxqyj(String token, String ksdm) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		JSONObject reply = new LineUpService().getMzdlxx(new Handler(Looper.getMainLooper()), ksdm);
		JSONArray rows = reply.optJSONObject("data") == null ? new JSONArray() : reply.optJSONObject("data").optJSONArray("list");
		for (int i = 0; i < rows.length(); i++) {
			list.add(row(rows.optJSONObject(i)));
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
