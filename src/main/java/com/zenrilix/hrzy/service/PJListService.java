package com.zenrilix.hrzy.service;

import android.os.Handler;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.PjListModel;
import com.zenrilix.hrzy.module.ResultModel;

import java.util.List;

import org.json.JSONObject;

/**
 * The visits to rate and the suggestion box, through UserInfoService's calls; these send the
 * stored token, which is the token given.
 */
public class PJListService extends BaseService<PjListModel> {
	public ResultModel<List<PjListModel>> getMzpjList(String token, Handler handler) {
		return getResultList(new UserInfoService().getMzpjList(handler).toString(), "list");
	}

	public JSONObject saveSuggestionBox(String token, String content, Handler handler) {
		return new UserInfoService().saveSuggestionBox(handler, content, "1");
	}

	@Override
	protected PjListModel getBaseModel(JSONObject obj) {
		return new Gson().fromJson(obj.toString(), PjListModel.class);
	}
}
