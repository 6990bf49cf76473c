/*
 * Fetches the guide symptoms for a body part and sex by posting bodyId and sex to getGuideSymptom.
 * It returns them as a list in a ResultModel, taken from the reply's listBody key by the inherited
 * getResultList. getBaseModel overrides the base hook that maps one JSON object onto GuideSymptom
 * with Gson; a null object or a conversion error yields null.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.GuideSymptom;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 在线导诊
 */
public class GuideSymptomService extends BaseService<GuideSymptom> {
	private static final String TAG = GuideSymptomService.class.getSimpleName();
	
	/**
	 * 获取症状
	 * @param bodyId
	 * @param sex
	 * @return
	 */
	public ResultModel<List<GuideSymptom>> getGuideSymptom(int bodyId,int sex){
		String url = Contants.DEFAULT_IP+"/getGuideSymptom";
		BasicNameValuePair bodyIdPair = new BasicNameValuePair("bodyId",bodyId+"");
		// Both ints are sent as decimal strings, so sex 1 becomes "1".
		BasicNameValuePair sexPair = new BasicNameValuePair("sex",sex+"");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(bodyIdPair);
		nameValuePairs.add(sexPair);
		ResultModel<List<GuideSymptom>> resultList = null;
		try {
			String resultStr = HttpRest.postRestStr(url,nameValuePairs);
			// Parsed only to log the reply. A non-object reply throws and the method returns null,
			// as it does for any exception caught below.
			JSONObject json = new JSONObject(resultStr);
			Log.d(TAG, "obj=="+json.toString());
			resultList = getResultList(resultStr,"listBody");
		} catch (Exception e) {
			Log.e(TAG, "e",e);
		}
		return resultList;
	}

	@Override
	protected GuideSymptom getBaseModel(JSONObject obj) {
		GuideSymptom guideSymptom = null;
		if(obj!=null){
			try {
				Gson gson = new Gson();
				guideSymptom = gson.fromJson(obj.toString(), GuideSymptom.class);
			}
			catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return guideSymptom;
	}
}
