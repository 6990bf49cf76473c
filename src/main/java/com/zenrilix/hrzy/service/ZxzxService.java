/*
 * Handler-aware consultation calls: each method posts through BaseHttpRequest.getPostResult and
 * parses the body as a JSONObject. On any failure, the three methods that take a Handler send it a
 * Message with what=0 and an error text, then return getEmptyJSON(). getAdviceDpList passes a null
 * Handler and only substitutes the empty object. As a result, callers get a non-null result from
 * the catch path.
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

public class ZxzxService extends BaseHttpRequest{
	
	public JSONObject getGroupList(Handler mHandler){
		
		String path = Contants.DEFAULT_IP+"/user/getGroupList";
		JSONObject result=null;
	    try {
	    	// No form parameters are sent. The handler is passed down so getPostResult can use it
	    	// too.
	    	String str=getPostResult(path,null,mHandler);
	    	result = new JSONObject(str);
		} catch (Exception e) {
			e.printStackTrace();
			// mHandler must be non-null here; otherwise sendMessage throws inside the catch and
			// the exception escapes instead of the empty JSON being returned.
			Message message = Message.obtain();
			message.obj = "系统异常,请稍后再试";
			message.what = 0;
			mHandler.sendMessage(message);
			result=getEmptyJSON();
		}
		return result;

	}
	
	public JSONObject getAdviceDocList(Handler mHandler,String ksdm){
		
		String path = Contants.DEFAULT_IP+"/user/getAdviceDocList";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The department code ksdm is the only form parameter, narrowing the doctor list to that
		// department.
		nvps.add(new BasicNameValuePair("ksdm", ksdm));
		
	    JSONObject result=null ;
	    try {
	    	String str=getPostResult(path,nvps,mHandler);
	    	 result = new JSONObject(str);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = Message.obtain();
			message.obj = "系统异常,请稍后再试";
			message.what = 0;
			mHandler.sendMessage(message);
			result=getEmptyJSON();
		}
		return result;

	}

	public JSONObject getAdviceDoc(Handler mHandler){
		
		String path = Contants.DEFAULT_IP+"/user/getAdviceDoc";
		  JSONObject result=null ;
		try {
			String str=getPostResult(path,null,mHandler);
			 result = new JSONObject(str);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = Message.obtain();
			message.obj = "系统异常,请稍后再试";
			message.what = 0;
			mHandler.sendMessage(message);
			result=getEmptyJSON();
		}
		return result;

	}
	
	public JSONObject getAdviceDpList(){
		
		String path = Contants.DEFAULT_IP+"/getAdviceDpList";
		  JSONObject result=null ;
		try {
			String str=getPostResult(path,null,null);
			 result = new JSONObject(str);
		} catch (Exception e) {
			e.printStackTrace();
			result=getEmptyJSON();
		}
		return result;

	}
	
}
