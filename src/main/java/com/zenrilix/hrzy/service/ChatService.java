/*
 * Wraps the server's chat-account and friend endpoints. Each public method builds a name/value
 * list, posts it through HttpRest.postRestStr and turns the reply into a ResultModel holding ret,
 * msg and token, attaching a Gson-parsed list of friends or found users through setObj where the
 * endpoint returns one. All methods share one model field: getResult replaces it with a fresh
 * object, and the methods return that field, so one instance used from several threads can hand a
 * caller another call's result. On exceptions most methods fall back to getResult(""), giving ret
 * "0"; searchUser returns null instead.
 */
package com.zenrilix.hrzy.service;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrilix.hrzy.module.BaseModel;
import com.zenrilix.hrzy.module.FriendModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.module.SearchUserModel;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;
import com.zenrilix.hrzy.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 环信相关服务
 */
public class ChatService<T extends BaseModel> {
	
	private final String  TAG = ChatService.class.getSimpleName();
	/**
	 * Shared by every method and reassigned on each getResult call, so it holds the most recently
	 * built result.
	 */
	private ResultModel<T> model;

	/**
	 * 注册到环信
	 *@param username 用户名
	 *@param password 登录密码
	 *@return 注册结果
	 */
	public ResultModel<T> hxUser(String username,String password){
		// If the request throws, the returned value is a failure result with ret "0".
		String url= Contants.DEFAULT_IP+"/hxUser";
	    BasicNameValuePair pair0 = new BasicNameValuePair("username", username);
	    BasicNameValuePair pair1 = new BasicNameValuePair("password", password);
	    
	    List<NameValuePair> nvps=new ArrayList<NameValuePair>();
	    nvps.add(pair0);
	    nvps.add(pair1);
	    
	    try {
	    	String jsonStr = HttpRest.postRestStr(url, nvps);
	    	Log.e(TAG, "环信注册信息："+jsonStr);
			model = getResult(jsonStr);	
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			Log.e(TAG, e.toString());
			// getResult("") also overwrites the shared field with this failure model.
			model = getResult("");
		}
		return model;
	}
	
	/**
	 * 获取好友列表接口
	 *@param token 用户token 
	 *@return 好友列表信息
	 */
	public ResultModel<T> getFriendList(String token, Handler handler){
		String url= Contants.DEFAULT_IP+"/user/getFriendList";
	    BasicNameValuePair pair0 = new BasicNameValuePair("token", token);
	    
	    List<NameValuePair> nvps=new ArrayList<NameValuePair>();
	    nvps.add(pair0);
	    
	    try {
	    	String jsonStr = HttpRest.postRestStr(url, nvps);
	    	Log.e("好友列表信息：", jsonStr);
			// ret, msg and token are read first; if the list parse below fails, the catch replaces
			// this model with a ret "0" failure and the server's own ret is lost.
			model = getResult(jsonStr);	  
			
			JSONObject object = new JSONObject(jsonStr);
			// This endpoint nests the friends under data.retFriends, while the token-only overload
			// reads retFriends at the top level.
			JSONObject jsonObject = object.getJSONObject("data");
			JSONArray jsonArray = jsonObject.getJSONArray("retFriends");
			List<FriendModel> friendModelList = new ArrayList<FriendModel>();
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// FriendModel objects rather than untyped maps.
			Type t = new TypeToken<ArrayList<FriendModel>>(){}.getType();  
			friendModelList = new Gson().fromJson(jsonArray.toString(), t);  
			model.setObj(friendModelList);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			Log.e(TAG, e.toString());
			model = getResult("");
		}
		return model;
	}
	
	/**
	 * Posts to /getFriendList rather than /user/getFriendList and expects retFriends at the top
	 * level of the reply; otherwise the flow matches the overload above.
	 */
	public ResultModel<T> getFriendList(String token){
		String url= Contants.DEFAULT_IP+"/getFriendList";
	    BasicNameValuePair pair0 = new BasicNameValuePair("token", token);
	    
	    List<NameValuePair> nvps=new ArrayList<NameValuePair>();
	    nvps.add(pair0);
	    
	    try {
	    	String jsonStr = HttpRest.postRestStr(url, nvps);
	    	Log.d(TAG, "好友列表信息："+jsonStr);
			model = getResult(jsonStr);	  
			
			JSONObject object = new JSONObject(jsonStr);
			JSONArray jsonArray = object.getJSONArray("retFriends");
			List<FriendModel> friendModelList = new ArrayList<FriendModel>();
			Type t = new TypeToken<ArrayList<FriendModel>>(){}.getType();  
			friendModelList = new Gson().fromJson(jsonArray.toString(), t);  
			model.setObj(friendModelList);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			Log.e(TAG, e.toString());
			model = getResult("");
		}
		return model;
	}
	
	/**
	 * 查询符合条件的好友信息
	 *@param token 用户token
	 *@param searchContent 查找内容
	 *@param userType 用户类型
	 *@return 返回符合条件的好友信息，出错时返回null
	 */
	public ResultModel<T> searchUser(String token,String searchContent, String userType){
		String url= Contants.DEFAULT_IP+"/user/searchUser";
	    BasicNameValuePair pair0 = new BasicNameValuePair("token", token);
	    BasicNameValuePair pair1 = new BasicNameValuePair("searchContent", searchContent);
	    BasicNameValuePair pair2 = new BasicNameValuePair("userType", userType);
	    
	    List<NameValuePair> nvps=new ArrayList<NameValuePair>();
	    nvps.add(pair0);
	    nvps.add(pair1);
	    nvps.add(pair2);
	    
	    try {
	    	String jsonStr = HttpRest.postRestStr(url, nvps);
	    	Log.e("查询好友信息", "查询好友信息："+jsonStr);
			model = getResult(jsonStr);	  
			
			JSONObject object = new JSONObject(jsonStr);
			JSONObject jsonObject1 = object.getJSONObject("data");
			JSONArray jsonArray = jsonObject1.getJSONArray("retUsers");
			List<SearchUserModel> searchUserList = new ArrayList<SearchUserModel>();
			Type t = new TypeToken<ArrayList<SearchUserModel>>(){}.getType();  
			searchUserList = new Gson().fromJson(jsonArray.toString(), t); 
			model.setObj(searchUserList);
		} catch (Exception e) {
			// Any failure, including a reply without data.retUsers, returns null rather than a
			// failure model, so callers must check for null.
			return null;
		}
		return model;
	}
	
	/**
	 * 添加好友接口
	 *@param token 用户token
	 *@param userId 用户环信id
	 *@param groupName 用户分组（我的好友或者我的医生）
	 *@return 添加结果
	 */
	public ResultModel<T> addFriend(String token,String userId, String groupName){
		String url= Contants.DEFAULT_IP+"/user/addFriend";
	    BasicNameValuePair pair0 = new BasicNameValuePair("token", token);
	    // The user id is sent under the name friendID here, whereas acceptFriend, delFriend and
	    // editNickName send it as toId.
	    BasicNameValuePair pair1 = new BasicNameValuePair("friendID", userId);
	    BasicNameValuePair pair2 = new BasicNameValuePair("groupName", groupName);
	    Log.d(TAG, "信息:=="+userId+"="+groupName);
	    
	    List<NameValuePair> nvps=new ArrayList<NameValuePair>();
	    nvps.add(pair0);
	    nvps.add(pair1);
	    nvps.add(pair2);
	    
	    try {
	    	String jsonStr = HttpRest.postRestStr(url, nvps);
	    	Log.d(TAG, "添加好友信息："+jsonStr);
			model = getResult(jsonStr);	  
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			Log.e(TAG, e.toString());
			model = getResult("");
		}
		return model;
	}
	
	/**
	 * 同意添加好友请求接口
	 *@param token 用户token
	 *@param userId 用户环信id
	 *@param groupName 用户分组（我的好友或者我的医生）
	 *@return 添加结果
	 */
	public ResultModel<T> acceptFriend(String token,String userId, String groupName){
		String url= Contants.DEFAULT_IP+"/user/acceptFriend";
	    BasicNameValuePair pair0 = new BasicNameValuePair("token", token);
	    String createFriendType = "我的好友";
	    // groupName must be non-null, because startsWith runs before the try. A name starting with
	    // 医护用户, such as 医护用户A, files the friend under 我的医生; any other name gives 我的好友.
	    if(groupName.startsWith("医护用户")){
	    	createFriendType = "我的医生";
	    }
	    BasicNameValuePair pair1 = new BasicNameValuePair("toId", userId);
	    BasicNameValuePair pair2 = new BasicNameValuePair("groupName", createFriendType);
	    Log.d(TAG, url+" 信息:=="+userId+"="+createFriendType);
	    
	    
	    List<NameValuePair> nvps=new ArrayList<NameValuePair>();
	    nvps.add(pair0);
	    nvps.add(pair1);
	    nvps.add(pair2);
	    
	    try {
	    	String jsonStr = HttpRest.postRestStr(url, nvps);
			model = getResult(jsonStr);	  
			
			// This parse only feeds the log line; a reply that is not JSON lands in the catch,
			// which replaces the model from getResult with a ret "0" failure.
			JSONObject obj = new JSONObject(jsonStr);
			Log.d(TAG, "同意好友请求信息："+obj.toString());
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			Log.e(TAG, "e",e);
			model = getResult("");
		}
		return model;
	}
	
	/**
	 * 环信删除好友
	 *@param token 用户token
	 *@param userId 环信用户id
	 */
	public ResultModel<T> delFriend(String token,String userId){
		String url= Contants.DEFAULT_IP+"/user/delFriend";
		
	    BasicNameValuePair pair0 = new BasicNameValuePair("token", token);
	    BasicNameValuePair pair1 = new BasicNameValuePair("toId", userId);
	    
	    List<NameValuePair> nvps=new ArrayList<NameValuePair>();
	    nvps.add(pair0);
	    nvps.add(pair1);
	    
	    try {
	    	String jsonStr = HttpRest.postRestStr(url, nvps);
	    	Log.d(TAG, "删除好友信息："+jsonStr);
			model = getResult(jsonStr);	  
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			Log.e(TAG, e.toString());
			model = getResult("");
		}
		return model;
	}
	
	/**
	 * 修改好友昵称
	 *@param token 用户token
	 *@param userId 环信用户id
	 */
	public ResultModel<T> editNickName(String token,String userId,String nickName){
		String url= Contants.DEFAULT_IP+"/user/editNickName";
		
	    BasicNameValuePair pair0 = new BasicNameValuePair("token", token);
	    BasicNameValuePair pair1 = new BasicNameValuePair("toId", userId);
	    Log.d(TAG, "userId=="+userId);
	    BasicNameValuePair pair2 = new BasicNameValuePair("nickName", nickName);
	    
	    List<NameValuePair> nvps=new ArrayList<NameValuePair>();
	    nvps.add(pair0);
	    nvps.add(pair1);
	    nvps.add(pair2);
	    
	    try {
	    	String jsonStr = HttpRest.postRestStr(url, nvps);
	    	Log.d(TAG, "修改好友昵称信息："+jsonStr);
			model = getResult(jsonStr);	  
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			Log.e(TAG, e.toString());
			model = getResult("");
		}
		return model;
	}

	/**
	 * 解析返回结果中的公共字段
	 *@param jsonStr 返回的json字符串
	 *@return 结果
	 */
	private ResultModel<T> getResult(String jsonStr) {
		// Always creates a new model and stores it in the shared field before returning it. A
		// blank string sets ret "0" and a failure message; text that is not JSON leaves ret, msg
		// and token at the new model's defaults.
		model = new ResultModel<T>();
		if (StringUtil.isNotNullBlank(jsonStr)) {
			try {
				JSONObject object = new JSONObject(jsonStr);
				
				model.setRet(object.optString("ret"));
				model.setMsg(object.optString("msg"));
				model.setToken(object.optString("token"));
			} catch (Exception e) {
				Log.e(TAG, "err", e);
			}
			
		} else {
			model.setRet("0");
			model.setMsg("返回数据失败");
		}
		return model;
	}
	
}
