/*
 * Wraps the consultation server's endpoints as blocking calls. Each method builds a URL from
 * Contants.DEFAULT_IP plus a path, posts form pairs through HttpRest.postRestStr, and returns the
 * raw body, a parsed JSONObject, or a list of maps. Nearly every method reads the session token
 * from AppCfg under "pref_key_token" at call time, so the token must be saved before these calls
 * are useful. getAdviceDoc(String,String) takes the token from its caller instead. Failures are
 * logged and become a null return, or an empty or partial list for the department methods. The two
 * image methods build multipart requests on their own DefaultHttpClient instead of using HttpRest.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.MyApplication;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZXZXService2 extends BaseService {
	/**
	 * Log tag shared by every Log call in this class.
	 */
	private final String TAG = "ZXZX";
	
	public ZXZXService2() {

	}
	
	/**
	 * 获取咨询医生列表
	 * @return
	 */
	public JSONObject getAdviceDocList(){
		
		String path = Contants.DEFAULT_IP+"/user/getAdviceDocList";
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The token is looked up again on every call, so a token saved after login takes effect on
		// the next request without recreating the service.
		pairs.add(new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","")));
		JSONObject result = null;
		try {
			// If the post throws or the body is not a JSON object, the catch logs the error and
			// result stays null, so callers must null-check the return.
			String jsonStr = HttpRest.postRestStr(path, pairs);
			result = new JSONObject(jsonStr);
			Log.d(TAG, "obj==" + result.toString());
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return result;
	} 
	
	/**
	 * Returns the unparsed body so the caller does its own parsing. Any exception is printed and
	 * the method returns null.
	 */
	public String getGroupList(){
		String path = Contants.DEFAULT_IP+"/user/getGroupList";
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","nbmzyy")));
		String anwser = null;
		try {
			anwser = HttpRest.postRestStr(path, pairs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return anwser;
	}
	
	/**
	 * Hits the same endpoint as getAdviceDoc but uses the stored token and returns the raw string,
	 * which is null on failure.
	 */
	public String getAdviceDocStr(String doctorId){
		
		String path = Contants.DEFAULT_IP+"/user/getAdviceDoc";
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("doctorId", doctorId));
		pairs.add(new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","nbmzyy")));
		String jsonStr =null;
		try {
			jsonStr = HttpRest.postRestStr(path, pairs);
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		} 
		return jsonStr;
	}
	
	/**
	 * The only method here whose token comes from the caller rather than from preferences.
	 */
	public JSONObject getAdviceDoc(String doctorId,String token){
		
		String path = Contants.DEFAULT_IP+"/user/getAdviceDoc";
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("doctorId", doctorId));
		pairs.add(new BasicNameValuePair("token", token));
		JSONObject result = null;
		try {
			String jsonStr = HttpRest.postRestStr(path, pairs);
			result = new JSONObject(jsonStr);
			Log.d(TAG, "obj==" + result.toString());
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return result;
	} 
	
	//查询所有科室名称
	public ArrayList<HashMap<String, String>> getDepartmentAll() {

		String url = Contants.DEFAULT_IP+ "/getDepartmentAll";
		// The form body holds one pair with an empty name and a null value rather than being an
		// empty list.
		BasicNameValuePair pair = new BasicNameValuePair("", null);
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(pair);
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			String jsonString = HttpRest.postRestStr(url, pairs);
			// optJSONArray returns null when "list" is missing or not an array. objlist.length()
			// then throws NullPointerException, which the catch turns into an empty list.
			JSONArray objlist = new JSONObject(jsonString).optJSONArray("list");
			for (int i = 0; i < objlist.length(); i++) {
				HashMap<String, String> mp = new HashMap<String, String>();
				JSONObject nameObj = (JSONObject) objlist.get(i);
				mp.put("departmentName", nameObj.optString("departmentName"));
				// Only departmentName is kept from each entry. For example,
				// [{"departmentName":"A","x":1}] yields [{departmentName=A}].
				list.add(mp);
			}
			// Both returns hand back the same list. If an entry fails mid-loop, for example a
			// non-object element that breaks the cast, the maps added before it are still
			// returned.
			return list;
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return list;
	}
	
	/**
	 * 获取科室
	 * @param position 
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getDepartmentAllTwo(int position) {
		// position indexes the top-level "list" array, and that entry's "dpList" is flattened into
		// maps with keys ksmc (department name) and ksdm (department code). For example, position
		// 1 over [{...},{"dpList":[{"departmentName":"N","departmentCode":"C"}]}] gives [{ksmc=N,
		// ksdm=C}]. An out-of-range position makes get throw JSONException, and the catch turns
		// that into an empty list.
		String url = Contants.DEFAULT_IP+"/getDepartmentAll";
		BasicNameValuePair pair = new BasicNameValuePair("", null);
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(pair);
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			String jsonString = HttpRest.postRestStr(url, pairs);
			JSONArray objlist = new JSONObject(jsonString).optJSONArray("list");
			
			JSONArray dpList = ((JSONObject) objlist.get(position)).optJSONArray("dpList");
			for (int i = 0; i < dpList.length(); i++) {
				HashMap<String, String> mp = new HashMap<String, String>();
				JSONObject nameObj = (JSONObject) dpList.get(i);
				mp.put("ksmc", nameObj.optString("departmentName"));
				mp.put("ksdm", nameObj.optString("departmentCode"));
				list.add(mp);
			}
			return list;
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return list;
	} 
	
	/**
	 * 按医生获取咨询列表
	 * @param doctorId
	 * @param curPage
	 * @param pageSize
	 * @return
	 */
	public JSONObject getAdviceListByDoc(String doctorId,String curPage,String pageSize){
		
		// curPage and pageSize are passed through as strings without checks, so paging rules are
		// whatever the server applies.
		String path = Contants.DEFAULT_IP+"/user/getAdviceListByDoc";
		  ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		  BasicNameValuePair pair=new BasicNameValuePair("doctorId", doctorId);
		  BasicNameValuePair pair1=new BasicNameValuePair("curPage", curPage);
		  BasicNameValuePair pair2=new BasicNameValuePair("pageSize", pageSize);
		  BasicNameValuePair pair3=new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","nbmzyy"));
		  pairs.add(pair);
		  pairs.add(pair1);
		  pairs.add(pair2);
		  pairs.add(pair3);
	      JSONObject result = null;
		try {
			String jsonStr = HttpRest.postRestStr(path, pairs);
			result = new JSONObject(jsonStr);
			Log.d(TAG, "obj==" + result.toString());
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return result;

	}
	/**
	 * 添加问题
	 * @param doctorCode
	 * @param departmentCode
	 * @param content
	 * @return
	 */
	public JSONObject addAdvice(String doctorCode,String departmentCode,String content){
		// Posts a text-only question as a URL-encoded form. The parsed reply, or null on any
		// failure, is returned.
		String path = Contants.DEFAULT_IP+"/user/addAdvice";
		  ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		  BasicNameValuePair pair=new BasicNameValuePair("doctorCode", doctorCode);
		  BasicNameValuePair pair1=new BasicNameValuePair("departmentCode", departmentCode);
		  BasicNameValuePair pair2=new BasicNameValuePair("content", content);
		  BasicNameValuePair pair3=new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","nbmzyy"));
		  pairs.add(pair);
		  pairs.add(pair1);
		  pairs.add(pair2);
		  pairs.add(pair3);
	      JSONObject result = null;
		try {
			String jsonStr = HttpRest.postRestStr(path, pairs);
			result = new JSONObject(jsonStr);
			Log.d(TAG, "obj==" + result.toString());
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return result;
	}
	
	/**
	 * Sends the same fields as addAdvice plus an "image" value and the file at img_url under part
	 * name "out". The File and FileBody are created before the try, so an exception there reaches
	 * the caller instead of being caught.
	 */
	public JSONObject addAdviceImg(String doctorCode,String departmentCode,String content,String image,String img_url){
		String path = Contants.DEFAULT_IP+"/user/addAdvice";
		HttpPost httppost = new HttpPost(path);
		File pt = new File(img_url);
		FileBody fb = new FileBody(pt);
		MultipartEntity reqEntity = new MultipartEntity();
		reqEntity.addPart("out", fb);
		HttpClient client=null;
		
		try {
			  StringBody sb1=new StringBody(doctorCode);
			  // departmentCode is sent as given, and empty when the caller has none.
			  StringBody sb2=new StringBody(departmentCode == null ? "" : departmentCode);
			  // Only content is encoded as UTF-8. The other text parts use StringBody's default
			  // charset, so non-ASCII characters in them may not survive.
			  StringBody sb3=new StringBody(content,Charset.forName("UTF-8"));
			  StringBody sb4=new StringBody(AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","nbmzyy"));
			  StringBody sb5=new StringBody(image);
			  
			  reqEntity.addPart("doctorCode",sb1);
			  reqEntity.addPart("departmentCode",sb2);
			  reqEntity.addPart("content",sb3);
			  reqEntity.addPart("token",sb4);
			  reqEntity.addPart("image",sb5);
			  
			  httppost.setEntity(reqEntity);
			  // A fresh client is created per call, and the finally block shuts down its
			  // connection manager on every path, including the early return of the parsed body.
			  client=new DefaultHttpClient();
			  HttpResponse response= client.execute(httppost);
		    	// A non-200 status skips the parse and falls through to return null. An exception
		    	// is printed to the stack trace and also ends in null.
		    	if(response!=null&&response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
		    		String result =EntityUtils.toString(response.getEntity());
			          return new JSONObject(result);
		    	}
		    	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(client!=null){
				client.getConnectionManager().shutdown();
			}
		}
    	
		return null;

	}
	
	/**
	 * 我的咨询信息
	 * @param pageSize
	 * @return
	 */
	public JSONObject getAdviceList(String doctorId,String curPage,String pageSize,String status){
		
		// status is forwarded unchanged as a filter for this listing. Unlike most methods, the
		// token falls back to the empty default.
		String path = Contants.DEFAULT_IP+"/user/getAdviceList";
		  ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		  BasicNameValuePair pair=new BasicNameValuePair("doctorId", doctorId);
		  BasicNameValuePair pair1=new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token", ""));
		  BasicNameValuePair pair2=new BasicNameValuePair("curPage", curPage);
		  BasicNameValuePair pair3=new BasicNameValuePair("pageSize", pageSize);
		  BasicNameValuePair pair4=new BasicNameValuePair("status", status);
		  pairs.add(pair);
		  pairs.add(pair1);
		  pairs.add(pair2);
		  pairs.add(pair3);
		  pairs.add(pair4);
	      JSONObject result = null;
		try {
			String jsonStr = HttpRest.postRestStr(path, pairs);
			result = new JSONObject(jsonStr);
			Log.d(TAG, "obj==" + result.toString());
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return result;

	}
	
	/**
	 * Returns the raw body of one advice record by id, or null after logging on failure. The
	 * overload with a type parameter returns it parsed instead.
	 */
	public String getAdvice(String id) {
		String path = Contants.DEFAULT_IP+"/user/getAdvice";
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("id", id));
		BasicNameValuePair pair1=new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","nbmzyy"));
		pairs.add(pair1);
		String result = null;
		try {
			result = HttpRest.postRestStr(path, pairs);
		} catch (Exception e) {
			Log.e(TAG, "e", e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts a text reply to an advice and returns the server's raw response, or null if the post
	 * throws.
	 */
	public String replyAdvice(String adviceId, String replyContent) {
		String path = Contants.DEFAULT_IP+"/user/replyAdvice";
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		BasicNameValuePair pair1=new BasicNameValuePair("adviceId", adviceId);
		BasicNameValuePair pair2=new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","nbmzyy"));
		BasicNameValuePair pair3=new BasicNameValuePair("replyContent", replyContent);
		pairs.add(pair1);
		pairs.add(pair2);
		pairs.add(pair3);
		String result = null;
		try {
			result = HttpRest.postRestStr(path, pairs);
		} catch (Exception e) {
			Log.e(TAG, "e", e);
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same endpoint as getAdvice(String) with an extra "type" field. The body is parsed here, so a
	 * non-JSON reply yields null as well.
	 */
	public JSONObject getAdvice(String id,String type){
		String path = Contants.DEFAULT_IP+"/user/getAdvice";
		  ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		  BasicNameValuePair pair=new BasicNameValuePair("id", id);
		  BasicNameValuePair pair2=new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token", ""));
		  BasicNameValuePair pair3=new BasicNameValuePair("type", type);
		  pairs.add(pair);
		  pairs.add(pair2);
		  pairs.add(pair3);
	      JSONObject result = null;
		try {
			String jsonStr = HttpRest.postRestStr(path, pairs);
			result = new JSONObject(jsonStr);
			Log.d(TAG, "obj==" + result.toString());
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return result;

	}
	
	/**
	 * Multipart counterpart of replyAdvice that attaches the file at img_url under "out". It
	 * returns the raw body rather than parsing it.
	 */
	public String replyAdviceImg(String adviceId,String img_url){
		String path = Contants.DEFAULT_IP+"/user/replyAdvice";
		HttpPost httppost = new HttpPost(path);
		File pt = new File(img_url);
		FileBody fb = new FileBody(pt);
		MultipartEntity reqEntity = new MultipartEntity();
		reqEntity.addPart("out", fb);
		HttpClient client=null;
		
		try {
			  StringBody sb1=new StringBody(adviceId);
			  StringBody sb3=new StringBody(AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","nbmzyy"));
			  StringBody sb4=new StringBody("1");  //一张图片
			  
			  reqEntity.addPart("adviceId",sb1);
			  reqEntity.addPart("token",sb3);
			  reqEntity.addPart("image",sb4);
			  
			  httppost.setEntity(reqEntity);
			  client=new DefaultHttpClient();
			  HttpResponse response= client.execute(httppost);
		    	// A non-200 status and any exception both return null; an exception is logged.
		    	if(response!=null&&response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
		    		String result =EntityUtils.toString(response.getEntity());
			        
				      return result;
		    	}
		    	
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		} finally {
			if(client!=null){
				// Shutting down releases the connection held by this one-off client whether the
				// request succeeded, failed or threw.
				client.getConnectionManager().shutdown();
			}
		}
    	
		return null;

	}

	/**
	 * Posts a rating and evaluation text for an advice. score is sent as the given string with no
	 * range check.
	 */
	public JSONObject execScore(String adviceId,String score,String evaluation){
		String path = Contants.DEFAULT_IP+"/user/execScore";
		  ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		  BasicNameValuePair pair=new BasicNameValuePair("adviceId", adviceId);
		  BasicNameValuePair pair1=new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token",""));
		  BasicNameValuePair pair2=new BasicNameValuePair("score", score);
		  BasicNameValuePair pair3=new BasicNameValuePair("evaluation", evaluation);
		  pairs.add(pair);
		  pairs.add(pair1);
		  pairs.add(pair2);
		  pairs.add(pair3);
	      JSONObject result = null;
		try {
			String jsonStr = HttpRest.postRestStr(path, pairs);
			result = new JSONObject(jsonStr);
			Log.d(TAG, "obj==" + result.toString());
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return result;

	}
	
	/**
	 * Always returns null: responses here go back as JSON or strings and are never mapped to a
	 * model.
	 */
	@Override
	protected Object getBaseModel(JSONObject obj) {
		return null;
	}

}
