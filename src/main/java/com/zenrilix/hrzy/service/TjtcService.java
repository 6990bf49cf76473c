/*
 * Fetches checkup package data from the server. It returns a paged package list turned into
 * TjtcListModel objects through BaseService, a package's items flattened into string maps, one
 * item's details as a map, and a list of notices as TJZNModel objects. Each method posts form
 * pairs to a path under Contants.DEFAULT_IP, reads the JSON reply and logs rather than throws on
 * failure. It then returns null, an empty collection, or whatever was filled before the error.
 * getBaseModel is the hook that maps one JSON object onto TjtcListModel with Gson.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.module.TJZNModel;
import com.zenrilix.hrzy.module.TjtcListModel;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 体检套餐service
 */
public class TjtcService extends BaseService<TjtcListModel> {

	private static final String TAG = TjtcService.class.getSimpleName();

	public ResultModel<List<TjtcListModel>> getTjTcList(int tcfl,int curPage,int pageSize) {
		String url = Contants.DEFAULT_IP + "/getTjTcList";
		// The three ints are sent as decimal strings, so curPage 2 becomes "2".
		NameValuePair tcflPair = new BasicNameValuePair("tcfl", tcfl+"");
		NameValuePair curPagePair = new BasicNameValuePair("curPage", curPage+"");
		NameValuePair pageSizePair = new BasicNameValuePair("pageSize", pageSize+"");

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(tcflPair);
		pairs.add(curPagePair);
		pairs.add(pageSizePair);
		ResultModel<List<TjtcListModel>>  result = null;
		try {
			String jsonStr = HttpRest.postRestStr(url, pairs);
			// The reply is parsed here only for the log line, but a malformed reply therefore
			// fails before getResultList runs, leaving result null.
			JSONObject obj = new JSONObject(jsonStr);
			Log.d(TAG, "obj==" + obj.toString());
			// getResultList, inherited from BaseService, builds the list from the raw text under
			// the key "list".
			result = getResultList(jsonStr, "list");
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return result;
	}

	public ArrayList<HashMap<String, String>> getTjDetail(String tcbh) {
		String url = Contants.DEFAULT_IP + "/getTjTc";
		NameValuePair tcbhPair = new BasicNameValuePair("tcbh", tcbh + "");
		
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(tcbhPair);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, pairs);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			// A reply with no "list" array makes objList null and length() throws, so an empty
			// list is returned.
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpobj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				// optInt gives 0 for a missing or non-numeric "jg", so such an entry holds "0".
				mp.put("jg", dpobj.optInt("jg") + "");
				mp.put("tcbh", dpobj.optString("tcbh"));
				mp.put("tcjs", dpobj.optString("tcjs"));
				mp.put("tclb", dpobj.optString("tclb"));
				mp.put("tcmc", dpobj.optString("tcmc"));
				mp.put("xmmc", dpobj.optString("xmmc"));
				mp.put("xmbh", dpobj.optString("xmbh"));
				arraylist.add(mp);
			}
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return arraylist;
	}
	
	public HashMap<String, String> getTjMemo(String tcbh, String xmbh) {
		String url = Contants.DEFAULT_IP + "/getTjTcmx";
		NameValuePair tcbhPair = new BasicNameValuePair("tcbh", tcbh + "");
		// The xmbh argument goes out under the name "zhbh".
		NameValuePair zhbhPair = new BasicNameValuePair("zhbh", xmbh+"");
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(tcbhPair);
		pairs.add(zhbhPair);
		HashMap<String, String> mp = new HashMap<String, String>();
		try {
			String jsonStr = HttpRest.postRestStr(url, pairs);
			JSONObject obj = new JSONObject(jsonStr);
			// optString never throws, so either all four keys are set or, if the post or parse
			// throws, none are. Absent fields become empty strings.
			mp.put("lcyy", obj.optString("lcyy") + "");
			mp.put("msg", obj.optString("msg")+"");
			mp.put("ret", obj.optString("ret")+"");
			mp.put("xmnr", obj.optString("xmnr")+"");
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return mp;
	}

	//体检须知
	public ArrayList<TJZNModel> getTjxz() {
		String url = Contants.DEFAULT_IP + "/getTestNotice";
		// The request carries one pair whose name and value are both empty.
		NameValuePair tcbhPair = new BasicNameValuePair("", "");
		
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(tcbhPair);
		ArrayList<TJZNModel> arraylist = new ArrayList<TJZNModel>();
		try {
			String jsonStr = HttpRest.postRestStr(url, pairs);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpobj = (JSONObject) objList.get(i);
				TJZNModel tt = new TJZNModel();
				// The id is the entry's position in the reply, starting at 0, and the type is
				// fixed at 2 for every entry.
				tt.setId(i);
				// The display name comes from the reply's "testTitle" field.
				tt.setName(dpobj.optString("testTitle"));
				tt.setType(2);
				tt.setUrl(dpobj.optString("url"));
				arraylist.add(tt);
			}
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return arraylist;
	}
	
	
	
	@Override
	protected TjtcListModel getBaseModel(JSONObject obj) {
		if (obj != null) {
			try {
				// Null comes back when obj is null or Gson cannot map it.
				TjtcListModel infoModel = new Gson().fromJson(obj.toString(),
						TjtcListModel.class);
				return infoModel;
			} catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}

		return null;
	}
}
