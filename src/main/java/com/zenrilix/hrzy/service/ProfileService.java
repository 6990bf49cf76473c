/*
 * Wraps a set of server endpoints for account settings, bound patients and outpatient records, and
 * every method follows one path. It builds a form list that, except in forgetPassword, starts with
 * the stored token, then POSTs it through HttpRest to Contants.DEFAULT_IP plus an endpoint path.
 * It parses the reply text as a JSONObject and reshapes it into a map, a string, a list of maps or
 * a ResultModel. The token is read again from AppCfg on every call, so each request uses whatever
 * is stored at that moment. Network and parse failures are caught and logged, and each method
 * reports them in its own way: null, a fallback model, a partial list or a fixed string.
 */
package com.zenrilix.hrzy.service;

import android.os.Handler;
import android.util.Log;

import com.MyApplication;
import com.google.gson.Gson;
import com.zenrilix.hrzy.module.PatientModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户资料的方法
 */
public class ProfileService extends BaseService<PatientModel> {
	/**
	 * Log tag shared by every method here; it is the simple class name.
	 */
	private static final String TAG = ProfileService.class.getSimpleName();
    
    /**
     * Holds no state; every per-request value is read inside the method that needs it.
     */
    public ProfileService() {
    }
    
	/**
	 * 获取患者绑定
	 * @param suggest 输入框
	 * @param searchType 查询类别
	 * @return
	 */
	public ResultModel<List<PatientModel>> searchRelMedBindList(String suggest,int searchType){
		// Stays null if posting, parsing or building the list throws, so callers must null-check
		// the result.
		ResultModel<List<PatientModel>> model = null;
		String url = Contants.DEFAULT_IP + "/searchRelMedBindList";
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
		// The token comes from stored preferences under pref_key_token and defaults to an empty
		// string, so the request is still sent when none is stored.
		BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
	
		pairs.add(token);
		// searchType decides which single field carries suggest: 0 sends it as mobile, 1 as sfzh
		// and 2 as jzkh; for example, type 1 with suggest X gives the pairs token and sfzh=X. Any
		// other value sends the token alone.
		if (searchType == 0) {
			pairs.add(new BasicNameValuePair("mobile", suggest));
		} else if (searchType == 1) {
			pairs.add(new BasicNameValuePair("sfzh", suggest));
		} else if (searchType == 2) {
			pairs.add(new BasicNameValuePair("jzkh", suggest));
		}
		
		JSONObject obj = null;
		try {
			String authCtx = HttpRest.postRestStr(url, pairs);
			// The reply is parsed here for the log line, so a reply that is not a JSON object
			// throws before getResultList runs and leaves model null.
			obj = new JSONObject(authCtx);
			Log.d(TAG, "obj==" + obj.toString());
			// Hands the raw reply and the key list to the inherited helper, which builds the
			// returned model.
			model = getResultList(authCtx, "list");
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}

		return model;
	}
	/**
	 * 绑定患者
	 * @param brid
	 * @param code
	 * @param handler
	 * @return
	 */
	public Map<String, String> saveRelMedBind(String brid, String code, Handler handler) {
		String url = Contants.DEFAULT_IP + "/saveRelMedBind";
	
		// The form order is token, then brid, then code.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
        // Despite the variable names, these two pairs carry brid and code, not a password or user
        // name.
        BasicNameValuePair password = new BasicNameValuePair("brid", brid);
        BasicNameValuePair userName = new BasicNameValuePair("code", code);
        pairs.add(token);
        pairs.add(password);
        pairs.add(userName);

		JSONObject obj = null;
        Map<String, String> map = null;
		try {
			// This overload also passes the caller's Handler on to HttpRest along with the form.
			String authCtx = HttpRest.postRestStr(url, pairs, handler);
			obj = new JSONObject(authCtx);
			Log.d(TAG, "obj==" + obj.toString());
			// The map is created only after parsing succeeds, so any failure returns null; a
			// missing ret or msg becomes an empty string through optString rather than an error.
			map = new HashMap<String, String>();
			map.put("ret", obj.optString("ret"));
			map.put("msg", obj.optString("msg"));
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return map;
  }
	/**
	 * 患者列表
	 * @param handler
	 * @return
	 */
	public ResultModel<List<PatientModel>> getRelMedBindList(Handler handler) {
		// Never null on return: success gives the helper's model, and failure gives the fallback
		// built in the catch.
		ResultModel<List<PatientModel>> model = null;
		String url = Contants.DEFAULT_IP + "/getRelMedBindList";

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		BasicNameValuePair token = new BasicNameValuePair("token", AppCfg
				.getInstatce(MyApplication.getInstance().getBaseContext())
				.getString("pref_key_token", ""));

		pairs.add(token);
		JSONObject obj = null;
		try {
			String authCtx = HttpRest.postRestStr(url, pairs, handler);
			obj = new JSONObject(authCtx);
			Log.d(TAG, "obj==" + obj.toString());
			model = getResultList(authCtx, "list");
		} catch (Exception e) {
			// Unlike searchRelMedBindList, failure yields a model whose data is null, so callers
			// check getData rather than the model itself.
			model = new ResultModel<List<PatientModel>>();
			model.setData(null);
		}

		return model;
	}
	/**
	 * 解绑定
	 * @param id
	 * @return
	 */
	public Map<String, String> delRelMedBind(String id) {
		String url = Contants.DEFAULT_IP + "/delRelMedBind";

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		BasicNameValuePair token = new BasicNameValuePair("token", AppCfg
				.getInstatce(MyApplication.getInstance().getBaseContext())
				.getString("pref_key_token", ""));
		// id names the binding record to remove and is sent as given, with no check for null or
		// empty.
		BasicNameValuePair id1 = new BasicNameValuePair("id", id);
		pairs.add(token);
		pairs.add(id1);

		JSONObject obj = null;
		// Stays null when the request or parse fails, so a non-null map means the server replied
		// with a JSON object.
		Map<String, String> map = null;
		try {
			String authCtx = HttpRest.postRestStr(url, pairs);
			obj = new JSONObject(authCtx);
			Log.d(TAG, "obj==" + obj.toString());
			map = new HashMap<String, String>();
			map.put("ret", obj.optString("ret"));
			map.put("msg", obj.optString("msg"));
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
		return map;
	}
	/**
	 * 请求个人信息
	 * 
	 * @param handler
	 * @return
	 */
	public HashMap<String, String> getUserInfo(Handler handler) {

		// Reads the logged-in user's profile using only the token.
		String url = Contants.DEFAULT_IP + "/getUserInfo";

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		BasicNameValuePair token = new BasicNameValuePair("token", AppCfg
				.getInstatce(MyApplication.getInstance().getBaseContext())
				.getString("pref_key_token", ""));
		pairs.add(token);

		JSONObject obj = null;
		HashMap<String, String> map = null;

		try {
			String authCtx = HttpRest.postRestStr(url, pairs, handler);
			obj = new JSONObject(authCtx);
		
			// getJSONObject throws when retUser is missing or is not an object, which jumps to the
			// catch and returns null even when ret and msg were present.
			JSONObject jo = obj.getJSONObject("retUser");
			map = new HashMap<String, String>();
			map.put("ret", obj.optString("ret"));
			map.put("msg", obj.optString("msg"));
			// The server fields map to the keys callers read: headImage becomes img, realName
			// becomes xm and mobile becomes dh, while userName and password keep their names.
			// Absent fields become empty strings.
			map.put("img", jo.optString("headImage"));
			map.put("userName", jo.optString("userName"));
			map.put("xm", jo.optString("realName"));
			map.put("password", jo.optString("password"));
			map.put("dh", jo.optString("mobile"));
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			// Resets the result so that every failure path returns null.
			map = null;
		}

		return map;
	}
	/**
	 * 设置 修改密码
	 * @param oldPassword
	 * @param newPassword
	 * @param handler
	 * @return 
	 */
	public HashMap<String, String> updatePassword(String oldPassword,String newPassword,Handler handler){
		String url = Contants.DEFAULT_IP + "/updatePassword";
		
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
		// The form carries the token, oldPassword and newPassword in that order, and this method
		// does not check the two passwords against each other.
		BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
		BasicNameValuePair oldPsd = new BasicNameValuePair("oldPassword", oldPassword);
		BasicNameValuePair newPsd = new BasicNameValuePair("newPassword", newPassword);
		pairs.add(token);
		pairs.add(oldPsd);
		pairs.add(newPsd);
		
		JSONObject obj = null;
		HashMap<String, String> map = null;
		try {
			String authCtx = HttpRest.postRestStr(url, pairs, handler);
			// Only ret and msg are taken from the reply; the rest is ignored.
			obj = new JSONObject(authCtx);	
			map = new HashMap<String, String>();
			map.put("ret", obj.optString("ret"));
			map.put("msg", obj.optString("msg"));
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}

		// Null means the request or parse failed; otherwise ret and msg hold the server's answer.
		return map;
	}
	/**
	 * 设置 修改姓名
	 * @param realName
	 * @param handler
	 * @return
	 */
	public HashMap<String, String> editOneUser(String realName, Handler handler){
		// This endpoint sits under the /user path, unlike the others in this class.
		String url = Contants.DEFAULT_IP + "/user/editOneUser";
	
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
		BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
		// realName is sent unchanged; an empty value is passed through to the server.
		BasicNameValuePair name = new BasicNameValuePair("realName", realName);
		pairs.add(token);
		pairs.add(name);
		
		JSONObject obj = null;
		HashMap<String, String> map = null;
		try {
			String authCtx = HttpRest.postRestStr(url, pairs, handler);
			obj = new JSONObject(authCtx);	
			map = new HashMap<String, String>();
			map.put("ret", obj.optString("ret"));
			map.put("msg", obj.optString("msg"));
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}

		return map;
	}
	
	/**
	 *  修改用户名
	 * @param password
	 * @param newUserName
	 * @param code
	 * @return
	 */
	public HashMap<String, String> userNameChange(String password, String newUserName,String code){
		// The form carries four pairs: token, password, code and newUserName. No Handler is taken,
		// so the two-argument postRestStr is used.
		String url = Contants.DEFAULT_IP + "/userNameChange";
		
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
		BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
		BasicNameValuePair psd = new BasicNameValuePair("password", password);
		BasicNameValuePair code1 = new   BasicNameValuePair("code", code);
		BasicNameValuePair name = new BasicNameValuePair("newUserName", newUserName);
		pairs.add(token);
		pairs.add(psd);
		pairs.add(code1);
		pairs.add(name);
		
		JSONObject obj = null;
		HashMap<String, String> map = null;
		try {
			// On success the map holds only ret and msg, as in the other update calls.
			String authCtx = HttpRest.postRestStr(url, pairs);
			obj = new JSONObject(authCtx);	
			map = new HashMap<String, String>();
			map.put("ret", obj.optString("ret"));
			map.put("msg", obj.optString("msg"));
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}

		return map;
	}
	/**
	 * 忘记密码
	 * @param userName
	 * @param newPassword
	 * @param code
	 * @return
	 */
	public String forgetPassword(String userName,String newPassword,String code){
		String url = Contants.DEFAULT_IP + "/forgetPassword";
		
		// No token is sent, since this request identifies the account by userName and a code
		// instead.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
		BasicNameValuePair user = new BasicNameValuePair("userName", userName);
		BasicNameValuePair newpwd = new BasicNameValuePair("newPassword", newPassword);
		BasicNameValuePair cod = new BasicNameValuePair("code", code);
		pairs.add(user);
		pairs.add(newpwd);
		pairs.add(cod);
		JSONObject obj = null;
		// Starts empty, but every path below overwrites it, so the return is never empty.
		String map = "";
		try {
			String authCtx = HttpRest.postRestStr(url, pairs);
			obj = new JSONObject(authCtx);	
			new HashMap<String, String>();
			// Packs ret and msg into one string joined by '#'; for example, ret 1 and msg ok give
			// 1#ok. A msg that itself contains '#' gives extra parts when the string is split.
			map = obj.optString("ret")+"#"+obj.optString("msg");
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			// On failure the result keeps the same shape, with 0 as the part before '#' followed
			// by a fixed message.
			map = "0#系统繁忙,请稍后再试";
		}

		return map;
	}
	
	/**
     * 上传头像
     * 
     * @return
     */
    public ArrayList<HashMap<String,String>> uploadPic(){
        ArrayList<HashMap<String,String>> dataList = new ArrayList<HashMap<String,String>>();
        String url = Contants.DEFAULT_IP + "/uploadPic";
        
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
        // The form carries the token alone.
        BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
        pairs.add(token);
        
        JSONObject obj = null;

        try {

            String authCtx = HttpRest.postRestStr(url, pairs);

            obj = new JSONObject(authCtx);
            
            // getJSONObject throws if retUser is missing or is not an object, and the failure is
            // logged.
            obj.getJSONObject("retUser");
            HashMap<String, String> mp = new HashMap<String, String>();
            mp.put("", obj.optString("ret"));
            
           
        } catch (Exception e) {
        	Log.e(TAG, Log.getStackTraceString(e));
        }

        return dataList;
    }
    
	  /**
     * 获取门诊就诊记录
     * 
     * @param brid
     * @param handler
     * @return
     */
    public ArrayList<HashMap<String,String>> getMzjzjl(String brid,Handler handler){
       
        // Lists visit records for one brid; each record's jzxh is the key the detail methods below
        // take as input.
        String url = Contants.DEFAULT_IP + "/getMzjzjl";
        
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
        BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
        BasicNameValuePair newpwd = new BasicNameValuePair("brid", brid);
        pairs.add(token);
        pairs.add(newpwd);
        
        JSONObject obj = null;
        // Items are collected here and returned from inside the try, so the final return is
        // reached only on failure.
        ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
        try {

            String authCtx = HttpRest.postRestStr(url, pairs,handler);

            obj = new JSONObject(authCtx);
            Log.d(TAG, "obj==" + obj.toString());
            // getJSONArray throws if list is missing, and getString throws if any item lacks ysxm,
            // ksmc, jssj or jzxh. One incomplete item therefore discards the whole result and
            // returns null.
            JSONArray list = obj.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject ob = list.getJSONObject(i);
                HashMap<String, String> mp = new HashMap<String, String>();
              
                // Each item keeps the server field names as its map keys.
                mp.put("ysxm", ob.getString("ysxm"));
                mp.put("ksmc", ob.getString("ksmc"));
                mp.put("jssj", ob.getString("jssj"));
                mp.put("jzxh", ob.getString("jzxh"));
                data.add(mp);
            }
            // An empty list array gives an empty list, which differs from the null returned on
            // failure.
            return data;
          
        } catch (Exception e) {
            Log.e(TAG, "e", e);
        }
        
        return null;
    }
    
    /**
     * 门诊诊断病历
     * 
     * @param jzxh
     * @return
     */
    public ArrayList<HashMap<String,String>> getMzdzbl(String jzxh){
       
        // Fetches record categories for one visit, identified by jzxh.
        String url = Contants.DEFAULT_IP + "/getMzdzbl";
        
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
        BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
        BasicNameValuePair jzxhNo = new BasicNameValuePair("jzxh", jzxh);
        pairs.add(token);
        pairs.add(jzxhNo);
       
        JSONObject obj = null;
        
        ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();        
        try {

            String authCtx = HttpRest.postRestStr(url, pairs);

            obj = new JSONObject(authCtx);
            Log.d(TAG, "obj==" + obj.toString());
            JSONArray list = obj.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject ob = list.getJSONObject(i);
                HashMap<String, String> mp = new HashMap<String, String>();
              
                // The jllx key holds a display string: jllx, eight spaces, then jlgs followed by
                // the character 条. For example, jllx A with jlgs 3 gives "A        3条", while
                // jllx2 keeps the bare jllx for later lookups.
                mp.put("jllx", ob.getString("jllx")+"        "+ob.getString("jlgs")+"条");
                mp.put("jllx2", ob.getString("jllx"));
                mp.put("jzxh", ob.getString("jzxh"));
                data.add(mp);
            }
            return data;
          
        } catch (Exception e) {
            Log.e(TAG, "e", e);
        }
        
        // Reached only when an exception was caught; a reply with an empty list returns an empty
        // list instead.
        return null;
    }	

	 /**
     * 门诊疾病诊断
     * 
     * @param jzxh
     * @return
     */
    public ArrayList<HashMap<String,String>> getMzjbzd(String jzxh){
        
        // Fetches the diagnoses for one visit, identified by jzxh.
        String url = Contants.DEFAULT_IP + "/getMzjbzd";
        
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
        BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
        BasicNameValuePair jzxhNo = new BasicNameValuePair("jzxh", jzxh);
        pairs.add(token);
        pairs.add(jzxhNo);
        
        JSONObject obj = null;
        
        ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();        
        try {

            String authCtx = HttpRest.postRestStr(url, pairs);

            obj = new JSONObject(authCtx);
            Log.d(TAG, "obj==" + obj.toString());
            // A missing list, or any item lacking zdmc, zdsj or ysxm, throws and makes the method
            // return null.
            JSONArray list = obj.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject ob = list.getJSONObject(i);
                HashMap<String, String> mp = new HashMap<String, String>();
              
                mp.put("zdmc", ob.getString("zdmc"));
                mp.put("zdsj", ob.getString("zdsj"));
                mp.put("ysxm", ob.getString("ysxm"));
                data.add(mp);
            }
            return data;
          
        } catch (Exception e) {
            Log.e(TAG, "e", e);
        }
        
        return null;
    }
    
	  /**
     * 门诊检验记录
     * 
     * @param jzxh
     * @return
     */
    public ArrayList<HashMap<String,String>> getMzjyjl(String jzxh){
        
        // Fetches lab records for one visit, identified by jzxh.
        String url = Contants.DEFAULT_IP + "/getMzjyjl";
        
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
        BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
        BasicNameValuePair jzxhNo = new BasicNameValuePair("jzxh", jzxh);
        pairs.add(token);
        pairs.add(jzxhNo);
        
        JSONObject obj = null;
        
        ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();        
        try {

            String authCtx = HttpRest.postRestStr(url, pairs);

            obj = new JSONObject(authCtx);
            Log.d(TAG, "obj==" + obj.toString());
            // Each item must have ylmc, kdrq and ysxm, otherwise getString throws and the whole
            // result becomes null.
            JSONArray list = obj.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject ob = list.getJSONObject(i);
                HashMap<String, String> mp = new HashMap<String, String>();
              
                mp.put("ylmc", ob.getString("ylmc"));
                mp.put("kdrq", ob.getString("kdrq"));
                mp.put("ysxm", ob.getString("ysxm"));
                data.add(mp);
            }
            return data;
          
        } catch (Exception e) {
            Log.e(TAG, "e", e);
        }
        
        return null;
    }
    
	  /**
     * 门诊检查记录
     * 
     * @param jzxh
     * @return
     */
    public ArrayList<HashMap<String,String>> getMzjcjl(String jzxh){
       
        // Fetches examination records for one visit, identified by jzxh.
        String url = Contants.DEFAULT_IP + "/getMzjcjl";
        
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
        BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
        BasicNameValuePair jzxhNo = new BasicNameValuePair("jzxh", jzxh);
        pairs.add(token);
        pairs.add(jzxhNo);
       
        JSONObject obj = null;
        
        ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();        
        try {

            String authCtx = HttpRest.postRestStr(url, pairs);

            obj = new JSONObject(authCtx);
            Log.d(TAG, "obj==" + obj.toString());
            JSONArray list = obj.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject ob = list.getJSONObject(i);
                HashMap<String, String> mp = new HashMap<String, String>();
              
                // ylmc may be absent or JSON null; isNull covers both cases and stores an empty
                // string instead of throwing. kdrq and ysxm below still must be present.
                if (!ob.isNull("ylmc")) {
				    mp.put("ylmc", ob.getString("ylmc"));
				}else{
					mp.put("ylmc", "");
				}
                mp.put("kdrq", ob.getString("kdrq"));
                mp.put("ysxm", ob.getString("ysxm"));
                data.add(mp);
            }
            return data;
          
        } catch (Exception e) {
            Log.e(TAG, "e", e);
        }
        
        // Unlike the other record methods, failure returns data rather than null, so the caller
        // receives any items added before the exception, or an empty list.
        return data;
    }
	
    /**
     * 门诊处方明细
     * 
     * @param jzxh
     * @return
     */
    public ArrayList<HashMap<String,String>> getMzcfmx(String jzxh){
       
        // Fetches prescription lines for one visit, identified by jzxh.
        String url = Contants.DEFAULT_IP + "/getMzcfmx";
        
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(); 
        BasicNameValuePair token = new BasicNameValuePair("token", AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getString("pref_key_token", ""));
        BasicNameValuePair jzxhNo = new BasicNameValuePair("jzxh", jzxh);
        pairs.add(token);
        pairs.add(jzxhNo);
       
        JSONObject obj = null;
        
        ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();        
        try {

            String authCtx = HttpRest.postRestStr(url, pairs);

            obj = new JSONObject(authCtx);
            Log.d(TAG, "obj==" + obj.toString());
            // Every item must carry ypmc, sypc, ypyf, ycjl and ypzl; one missing field throws, and
            // the method returns null.
            JSONArray list = obj.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject ob = list.getJSONObject(i);
                HashMap<String, String> mp = new HashMap<String, String>();
              
                mp.put("ypmc", ob.getString("ypmc"));
                mp.put("sypc", ob.getString("sypc"));
                mp.put("ypyf", ob.getString("ypyf"));
                mp.put("ycjl", ob.getString("ycjl"));
                mp.put("ypzl", ob.getString("ypzl"));
                data.add(mp);
            }
            return data;
          
        } catch (Exception e) {
            Log.e(TAG, "e", e);
        }
        
        return null;
    }
	
	/**
	 * Converts one JSON object to a PatientModel by re-serialising it and letting Gson match its
	 * keys to the model's fields. A null object, or one Gson cannot map, yields null, and the
	 * mapping error is logged.
	 */
	@Override
	protected PatientModel getBaseModel(JSONObject obj) {
		PatientModel patientModel = null;
		if (obj != null) {
			try {
				Gson gson = new Gson();
				patientModel = gson.fromJson(obj.toString(), PatientModel.class);
			} catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return patientModel;
	}
}
