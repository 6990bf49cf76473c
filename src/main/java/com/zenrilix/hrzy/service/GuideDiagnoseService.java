/*
 * Posts a symptom id, and optionally a selection flag and a diagnosis id, to the getGuideDiagnose
 * endpoint. It returns the reply as one GuideDiagnose wrapped in a ResultModel, read under the key
 * guideDiagnose by the inherited getResult. getBaseModel overrides the base hook and maps one JSON
 * object onto GuideDiagnose with Gson.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.GuideDiagnose;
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
public class GuideDiagnoseService extends BaseService<GuideDiagnose> {
	private static final String TAG = GuideDiagnoseService.class.getSimpleName();
	
	/**
	 * 获得诊断
	 * @param symptomId
	 * @param isSelected
	 * @param diagnoseId
	 * @return
	 */
	public ResultModel<GuideDiagnose> getGuideSymptom(int symptomId,String isSelected,String diagnoseId){
		String url = Contants.DEFAULT_IP+"/getGuideDiagnose";
		BasicNameValuePair bodyIdPair = new BasicNameValuePair("symptomId",symptomId+"");
		BasicNameValuePair isSelectedPair = null;
		BasicNameValuePair diagnoseIdPair = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(bodyIdPair);
		// The two extra fields are sent only as a pair: if either is blank after trimming, neither
		// is added and the server sees only symptomId. A null argument throws NullPointerException
		// here, outside the try, so it reaches the caller.
		if(!isSelected.trim().equals("")&&!diagnoseId.trim().equals("")){
			isSelectedPair = new BasicNameValuePair("isSelected",isSelected+"");
			 diagnoseIdPair = new BasicNameValuePair("diagnoseId",diagnoseId+"");
			nameValuePairs.add(isSelectedPair);
			nameValuePairs.add(diagnoseIdPair);
		}
		ResultModel<GuideDiagnose> resultList = null;
		try {
			String resultStr = HttpRest.postRestStr(url,nameValuePairs);
			// Parsed only for the debug log. A body that is not a JSON object throws here, skips
			// getResult and leaves the result null.
			JSONObject json = new JSONObject(resultStr);
			Log.d(TAG, "obj=="+json.toString());
			resultList = getResult(resultStr,"guideDiagnose");
		} catch (Exception e) {
			// Any network or parse failure is logged and swallowed, so callers get null rather
			// than an exception.
			Log.e(TAG, "e",e);
		}
		return resultList;
	}

	@Override
	protected GuideDiagnose getBaseModel(JSONObject obj) {
		GuideDiagnose guideDiagnose = null;
		// A null object and a Gson failure both yield null.
		if(obj!=null){
			try {
				Gson gson = new Gson();
				guideDiagnose = gson.fromJson(obj.toString(), GuideDiagnose.class);
			}
			catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return guideDiagnose;
	}
}
