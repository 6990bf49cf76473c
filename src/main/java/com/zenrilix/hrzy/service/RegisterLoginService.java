/*
 * Sends account requests (registration, SMS code, password change and login) as form posts to
 * paths under Contants.DEFAULT_IP. Each method reduces the JSON reply to a string, an int or a
 * ResultModel. Before posting, login settles a JPush registration id, caching it in AppCfg, and
 * sends it joined with the phone number. saveUserInfo writes credentials to the "config" shared
 * preferences apart from any request. Errors inside the try blocks are logged, not thrown.
 */
package com.zenrilix.hrzy.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.zenrilix.hrzy.module.LoginRegisterResult;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * 登录注册
 */
public class RegisterLoginService extends BaseService {

	private static final String TAG = RegisterLoginService.class.getSimpleName();

	/**
	 * 
	 * 注册
	 * 
	 * @param phone
	 * @param pw
	 * @param code
	 * @return
	 */
	public String register(String phone, String pw, String code) {
		String url = Contants.DEFAULT_IP + "/userReg";
		NameValuePair phonePair = new BasicNameValuePair("userName", phone);
		// realName is always sent as an empty string.
		NameValuePair realNamePair = new BasicNameValuePair("realName", "");
		NameValuePair passwordPair = new BasicNameValuePair("password", pw);
		NameValuePair codePair = new BasicNameValuePair("code", code);

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(phonePair);
		pairs.add(realNamePair);
		pairs.add(passwordPair);
		pairs.add(codePair);
		String result = null;
		try {
			String jsonStr = HttpRest.postRestStr(url, pairs);
			JSONObject obj = new JSONObject(jsonStr);
			// Joins both fields with "#", so ret 1 and msg "ok" give "1#ok". A missing field
			// becomes an empty string, so a bare "#" is possible. On any exception the method
			// returns null.
			result = obj.optString("ret") + "#" + obj.optString("msg");
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return result;
	}

	/**
	 * 
	 * 获取验证码
	 * 
	 * @param phone
	 * @return
	 */
	public String getCode(String phone) {
		String url = Contants.DEFAULT_IP + "/addsmscode";
		NameValuePair phonePair = new BasicNameValuePair("mobile", phone);
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(phonePair);
		// The post runs outside the try, so only JSONException from parsing is caught here, and
		// anything HttpRest throws reaches the caller.
		String jsonStr = HttpRest.postRestStr(url, pairs);
		try {
			JSONObject obj = new JSONObject(jsonStr);
			Log.d(TAG, "验证码obj=" + obj);
			if (obj != null) {
				// Returns the server's "msg" text, and an empty string comes back when parsing
				// fails.
				return obj.optString("msg");
			}
		} catch (JSONException e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
		return "";
	}

	/**
	 * 
	 * @param moldpassword
	 * @param minputpassword
	 * @param token
	 * @return
	 */
	public int submit(String moldpassword, String minputpassword, String token) {
		String url = Contants.DEFAULT_IP + "/updatePassword";
		NameValuePair tokenPair = new BasicNameValuePair("token", token);
		NameValuePair oldPasswordPair = new BasicNameValuePair("oldPassword",
				moldpassword);
		NameValuePair newPasswordPair = new BasicNameValuePair("newPassword",
				minputpassword);
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(tokenPair);
		pairs.add(oldPasswordPair);
		pairs.add(newPasswordPair);
		// -1 is returned when the request or parse throws, and optInt also falls back to it when
		// "ret" is missing or not numeric.
		int ret = -1;
		try {
			String jsonStr = HttpRest.postRestStr(url, pairs);
			JSONObject obj = new JSONObject(jsonStr);
			ret = obj.optInt("ret", ret);
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}

		return ret;
	}

	/**
	 * 
	 * 登录
	 * 
	 * @param phone
	 * @param password
	 * @param mContext
	 * @return
	 */
	public ResultModel<LoginRegisterResult> login(String phone, String password,
			Context mContext) {
		String url = Contants.DEFAULT_IP + "/userLogin";
		// A cached id is preferred. Only when it is null or blank is JPush asked, and a non-blank
		// answer is cached for later logins.
		String registerId = AppCfg.getInstatce(mContext).getString("jpush_registration_id", "");
		String align = "";
		if (registerId != null && !registerId.trim().equals("")) {
			// align is the id followed directly by the phone, so "R1" and "555" give "R1555".
			align = registerId + phone;
		} else {
			registerId = JPushInterface.getRegistrationID(mContext);
			if (registerId != null && !registerId.trim().equals("")) {
				AppCfg.getInstatce(mContext).setValue("jpush_registration_id", registerId);
				align = registerId + phone;
			}
		}
		// Stored even when empty, so a login without any id overwrites an earlier value with "".
		AppCfg.getInstatce(mContext).setValue("jpush_align", align);
		NameValuePair userNamePair = new BasicNameValuePair("userName", phone);
		NameValuePair passwordPair = new BasicNameValuePair("password",
				password);
		NameValuePair devictTokenPair = new BasicNameValuePair("devictToken",
				align);
		// "1" marks the client as Android.
		NameValuePair isAndroidPair = new BasicNameValuePair("isAndroid", "1");

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(userNamePair);
		pairs.add(passwordPair);
		pairs.add(devictTokenPair);
		pairs.add(isAndroidPair);

		ResultModel<LoginRegisterResult> result = null;
		String jsonStr = null;
		try {
			jsonStr = HttpRest.postRestStr(url, pairs);
			JSONObject obj = new JSONObject(jsonStr);
			// the response carries the user's token, so only its size is logged
			Log.d(TAG, "obj fields==" + obj.length());
			// getResult, inherited from BaseService, builds the model from the raw text under the
			// key "user".
			result = getResult(jsonStr, "user");
		} catch (Exception e) {
			Log.e(TAG, "e", e);
			// After a failure the raw text is still handed to getResult. It is null if the post
			// itself threw, and it holds the reply if only the parse failed.
			result = getResult(jsonStr, "user");
		}
		return result;
	}

	@Override
	protected LoginRegisterResult getBaseModel(JSONObject obj) {
		if (obj != null) {
			try {
				// Gson maps obj's fields by name onto LoginRegisterResult. Null is returned if obj
				// is null or the mapping throws.
				LoginRegisterResult model = new Gson().fromJson(obj.toString(),
						LoginRegisterResult.class);
				return model;
			} catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return null;
	}

	public static void saveUserInfo(Context context, String username, String password) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("username", username);
		edit.putString("password", password);
		edit.commit();
	}

}
