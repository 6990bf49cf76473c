/*
 * Loads a page of articles of one type by posting type, pageSize and curPage to getInfoList. It
 * returns them as InfoModel items in a ResultModel, read from the reply's list key by the
 * inherited getResultList. getBaseModel overrides the base hook that maps one JSON object onto
 * InfoModel with Gson. HospitalInfoService.getInfoList hits the same path with a fixed page size
 * and returns raw JSON.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.InfoModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获得资讯
 */
public class InfoService extends BaseService<InfoModel> {
	private static final String TAG = InfoService.class.getSimpleName();
	
	/**
	 * 获取文章列表
	 * @param type
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public ResultModel<List<InfoModel>> getInfoList(String type,int pageSize,int currentPage){
		String url = Contants.DEFAULT_IP+"/getInfoList";
		BasicNameValuePair typePair = new BasicNameValuePair("type",type);
		BasicNameValuePair pageSizePair = new BasicNameValuePair("pageSize",pageSize+"");
		// The server field is curPage even though the argument is currentPage; currentPage 3 is
		// sent as curPage="3".
		BasicNameValuePair currentPagePair = new BasicNameValuePair("curPage",currentPage+"");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(typePair);
		nameValuePairs.add(pageSizePair);
		nameValuePairs.add(currentPagePair);
		ResultModel<List<InfoModel>> resultList = null;
		try {
			String resultStr = HttpRest.postRestStr(url,nameValuePairs);
			// Parsed only for logging. Any exception in this block, including a non-object reply,
			// is logged and the method returns null.
			JSONObject json = new JSONObject(resultStr);
			Log.d(TAG, "obj=="+json.toString());
			resultList = getResultList(resultStr,"list");
		} catch (Exception e) {
			Log.e(TAG, "e",e);
		}
		return resultList;
	}

	@Override
	protected InfoModel getBaseModel(JSONObject obj) {
		InfoModel infoModel = null;
		if(obj!=null){
			try {
				Gson gson = new Gson();
				infoModel = gson.fromJson(obj.toString(), InfoModel.class);
			}
			catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return infoModel;
	}
}
