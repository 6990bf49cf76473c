package com.zenrilix.hrzy.service;

import android.os.Handler;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.PjListModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** The visits to rate, and the complaint box. */
public class PJListService extends BaseService<PjListModel> {
	public ResultModel<List<PjListModel>> getMzpjList(String token, Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		return getResultList(HttpRest.postRestStr(Contants.DEFAULT_IP + "/user/getMzpjList", params, handler), "list");
	}

	public String saveSuggestionBox(String token, String content, Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("type", "3"));
		return HttpRest.postRestStr(Contants.DEFAULT_IP + "/user/saveSuggestionBox", params, handler);
	}

	@Override
	protected PjListModel getBaseModel(JSONObject obj) {
		return new Gson().fromJson(obj.toString(), PjListModel.class);
	}
}
