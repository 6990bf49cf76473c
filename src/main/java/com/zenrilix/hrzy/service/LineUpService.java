/*
 * Posts requests to three server endpoints and returns each reply as a JSONObject. Each method
 * appends a path to Contants.DEFAULT_IP and hands the URL, optional form pairs and the caller's
 * Handler to the inherited getPostResult. It then parses the returned text. If the request or the
 * parse throws, it posts a what=0 error message to that Handler and returns getEmptyJSON()
 * instead.
 */
package com.zenrilix.hrzy.service;

import android.os.Handler;
import android.os.Message;

import com.zenrilix.hrzy.sys.Contants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LineUpService extends BaseHttpRequest {

	public JSONObject getMzdlxx(Handler handler,String ksdm){

		String url = Contants.DEFAULT_IP + "/user/getMzdlxx";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ksdm", ksdm));

		JSONObject entity = null;
		try {
			entity = new JSONObject(getPostResult(url, params, handler));
		} catch (Exception e) {
			e.printStackTrace();

			// This step needs a non-null handler, since sendMessage is called on it; a null one
			// would throw out of the catch.
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			entity = getEmptyJSON();
		}

		return entity;
	}
	
	public JSONObject getPdxxList(Handler handler){

		String url = Contants.DEFAULT_IP + "/user/getPdxxList";

		JSONObject entity = null;
		try {
			entity = new JSONObject(getPostResult(url, null, handler));
		} catch (Exception e) {
			e.printStackTrace();

			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			entity = getEmptyJSON();
		}

		return entity;
	}
	
	public JSONObject getDlxxList(Handler handler){

		String url = Contants.DEFAULT_IP + "/user/getDlxxList";

		JSONObject entity = null;
		try {
			entity = new JSONObject(getPostResult(url, null, handler));
		} catch (Exception e) {
			e.printStackTrace();

			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			entity = getEmptyJSON();
		}

		return entity;
	}
	
}
