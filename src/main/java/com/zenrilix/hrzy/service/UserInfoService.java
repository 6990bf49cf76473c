/*
 * Wraps a set of server endpoints, one method each, behind the same steps: the arguments become
 * form name/value pairs, they are posted to Contants.DEFAULT_IP plus a fixed path through the
 * inherited getPostResult family, and the response text is parsed into a JSONObject. The class
 * declares no fields of its own, and every method builds its own URL and pair list, so calls are
 * independent and may come in any order. A failed request or a failed parse is caught, its stack
 * trace is printed, and the inherited getEmptyJSON value is returned in its place. From
 * getBrdaList to the end, the catch also posts an error message to the given Handler before
 * falling back.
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

/**
 * From BaseHttpRequest it uses getPostResult, getPostResultWithImg and getEmptyJSON. Each method
 * returns only after the inherited request call has handed back the response text, so a caller
 * waits for the full round trip.
 */
public class UserInfoService extends BaseHttpRequest {
	/**
	 * 获取短信验证码
	 * 
	 * @param userName
	 *            手机号
	 * @param type
	 *            类型
	 */
	public JSONObject addsmscode(String userName, String type, Handler hander) {
		// The base address and path are joined by plain string concatenation, so a DEFAULT_IP
		// ending in a slash would produce a double slash. This path and the other root-level ones
		// up to getBrdaList sit outside the /user prefix used further down.
		String url = Contants.DEFAULT_IP + "/addsmscode";
		JSONObject json;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The phone number goes out under the key mobile, while userReg and userLogin send a user
		// name under userName. The keys must match what the server reads, not the Java parameter
		// names.
		nvps.add(new BasicNameValuePair("mobile", userName));
		nvps.add(new BasicNameValuePair("type", type));
		try {
			// The Handler is passed straight through to getPostResult. This method never posts to
			// it itself, unlike the methods from getBrdaList on.
			String result = getPostResult(url, nvps, hander);
			// If the body is not a JSON object, for example empty text or an HTML error page, the
			// constructor throws and the catch below supplies the fallback.
			json = new JSONObject(result);
		} catch (Exception e1) {
			// Catching Exception treats network, I/O and JSON errors alike, so the caller cannot
			// tell them apart and only receives the getEmptyJSON value.
			e1.printStackTrace();
			json = getEmptyJSON();
		}
		return json;
	}

	/**
	 * 注册
	 * 
	 * @param userName
	 *            手机号
	 * @param password
	 *            密码
	 * @param code
	 *            验证码
	 */
	public JSONObject userReg(String userName, String password, String code, Handler hander) {
		String url = Contants.DEFAULT_IP + "/userReg";
		JSONObject json;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Pairs are sent in insertion order: userName, password, code. The password goes out
		// exactly as given, with no hashing or encoding in this method.
		nvps.add(new BasicNameValuePair("userName", userName));
		nvps.add(new BasicNameValuePair("password", password));
		nvps.add(new BasicNameValuePair("code", code));
		try {
			String result = getPostResult(url, nvps, hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			json = getEmptyJSON();
		}
		return json;
	}

	/**
	 * 系统登陆
	 * 
	 * @param usernaeme
	 * @param password
	 * @param deviceToken
	 * @param hander
	 * @return
	 */
	public JSONObject userLogin(String usernaeme, String password, String deviceToken, Handler hander) {
		String url = Contants.DEFAULT_IP + "/userLogin";
		JSONObject json;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userName", usernaeme));
		nvps.add(new BasicNameValuePair("password", password));
		// The deviceToken field is not the raw token, because the user name is appended to it.
		// Token "t1" with user "u1" is sent as "t1u1", and a null deviceToken becomes the text
		// "null" followed by the name.
		nvps.add(new BasicNameValuePair("deviceToken", deviceToken + usernaeme));
		try {
			String result = getPostResult(url, nvps, hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			json = getEmptyJSON();
		}
		return json;
	}

	/**
	 * @param hander
	 * @param id
	 * @return
	 */
	public JSONObject getJkjl(Handler hander, String id) {
		// This endpoint and most of those after it sit under /user. Apart from the id, nothing in
		// this method adds a session value or credential to the request.
		String url = Contants.DEFAULT_IP + "/user/getJkjl";
		JSONObject json;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("id", id));
		try {
			String result = getPostResult(url, nvps, hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			json = getEmptyJSON();
		}
		return json;

	}

	/**
	 * 获取用户信息
	 * 
	 * @param hander
	 * @return
	 */
	public JSONObject getUserInfo(Handler hander) {
		String url = Contants.DEFAULT_IP + "/user/getUserInfo";
		JSONObject json;
		try {
			// A null pair list is passed because this endpoint takes no form fields, so no
			// argument here says which user is meant.
			String result = getPostResult(url, null, hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			json = getEmptyJSON();
		}
		return json;

	}

	/**
	 * 修改用户姓名
	 * 
	 * @param realName
	 * @param hander
	 * @return
	 */
	public JSONObject editOneUser(String realName, Handler hander) {
		String url = Contants.DEFAULT_IP + "/user/editOneUser";
		JSONObject result;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Only the new name is sent, under realName. The local is named result rather than json,
		// but the parse-or-fallback path is the same as in the other methods.
		nvps.add(new BasicNameValuePair("realName", realName));
		try {
			String result_s = getPostResult(url, nvps, hander);
			result = new JSONObject(result_s);
		} catch (Exception e1) {
			e1.printStackTrace();
			result = getEmptyJSON();
		}
		return result;
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassword
	 * @param newPassword
	 * @param hander
	 * @return
	 */
	public JSONObject updatePassword(String oldPassword, String newPassword, Handler hander) {
		String url = Contants.DEFAULT_IP + "/user/updatePassword";
		JSONObject json;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Both the old and the new password are sent. Nothing here compares them or checks the new
		// one, so any such check is left to the server.
		nvps.add(new BasicNameValuePair("oldPassword", oldPassword));
		nvps.add(new BasicNameValuePair("newPassword", newPassword));
		try {
			String result = getPostResult(url, nvps, hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			json = getEmptyJSON();
		}
		return json;
	}

	/**
	 * 修改手机号
	 * 
	 * @param newUserName
	 * @param password
	 * @param code
	 * @param hander
	 * @return
	 */
	public JSONObject userNameChange(String newUserName, String password, String code, Handler hander) {
		String url = Contants.DEFAULT_IP + "/user/userNameChange";
		JSONObject json;
		try {
			// Here the pair list is built inside the try, unlike the other methods. The key names
			// are constants, so building the list adds no failure case, and the fallback still
			// covers the request and the parse.
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// The new phone number travels under newUserName, alongside the current password and a
			// code.
			nvps.add(new BasicNameValuePair("newUserName", newUserName));
			nvps.add(new BasicNameValuePair("password", password));
			nvps.add(new BasicNameValuePair("code", code));
			String result = getPostResult(url, nvps, hander);
			json = new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
			json = getEmptyJSON();
		}
		return json;
	}

	/**
	 * 上传头像
	 * 
	 * @param img
	 * @return
	 */
	public JSONObject uploadPic(String img) {

		String url = Contants.DEFAULT_IP + "/user/uploadPic";
		JSONObject json;
		try {
			// The img string goes through the image-upload variant with a null Handler, which is
			// why this method takes no Handler parameter.
			String result = getPostResultWithImg(url, img, null);
			json = new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
			json = getEmptyJSON();
		}
		return json;

	}

	/**
	 * 忘记密码提交，恢复用户
	 * 
	 * @param code
	 * @param userName
	 * @param password
	 * @return
	 */
	public JSONObject forgetPassword(String code, String userName, String password) {
		String url = Contants.DEFAULT_IP + "/forgetPassword";
		JSONObject json;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The password parameter is sent under newPassword. The argument order (code, userName,
		// password) differs from userReg's (userName, password, code), so call sites must follow
		// this method's order.
		nvps.add(new BasicNameValuePair("code", code));
		nvps.add(new BasicNameValuePair("userName", userName));
		nvps.add(new BasicNameValuePair("newPassword", password));
		try {
			// This is the two-argument getPostResult, with no Handler, so this method can be
			// called without one.
			String result = getPostResult(url, nvps);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			json = getEmptyJSON();
		}
		return json;
	}

	/**
	 * Posts a user name and password to the root-level hxUser endpoint and returns the parsed
	 * reply, or the getEmptyJSON value on any failure. Like forgetPassword, it takes no Handler.
	 */
	public JSONObject hxUser(String userName, String pwd) {
		String url = Contants.DEFAULT_IP + "/hxUser";
		JSONObject json;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The key here is lowercase username, not the userName key used by userReg and userLogin.
		nvps.add(new BasicNameValuePair("username", userName));
		nvps.add(new BasicNameValuePair("password", pwd));
		try {
			String result = getPostResult(url, nvps);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			json = getEmptyJSON();
		}
		return json;
	}
	
	
	
	
	
	/**
	 * 获取病人列表
	 * @param hander
	 * @param param
	 * @return
	 */
	public JSONObject getBrdaList(Handler hander,String param){
		String url = Contants.DEFAULT_IP + "/getBrdaList";
		// The null start value is overwritten on every path that returns, by the try on success
		// and by the catch on failure.
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("param", param));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			// From this method on, a failure is also reported through the Handler. Message.obtain
			// takes a recycled instance from the global pool, obj carries a fixed error text, and
			// what is 0, which the receiving handler must treat as the error case. The message is
			// handled later on the Handler's Looper thread, while this method returns the fallback
			// JSON at once.
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			// hander must be non-null in these methods. A null one makes sendMessage throw
			// NullPointerException inside the catch, so that exception leaves the method and no
			// value is returned.
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 保存关联病历
	 * @param hander
	 * @param brid
	 * @param code
	 * @return
	 */
	public JSONObject saveRelMedBind(Handler hander,String brid,String code){
		String url = Contants.DEFAULT_IP + "/user/saveRelMedBind";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// brid and code go out under those same key names.
		nvps.add(new BasicNameValuePair("brid", brid));
		nvps.add(new BasicNameValuePair("code", code));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 保存人员关联信息
	 * @param hander
	 * @param personName
	 * @param mobilePhone
	 * @param brid
	 * @param type
	 * @return
	 */
	public JSONObject saveRelMedBind2(Handler hander,String personName,String mobilePhone,String brid,String type){
		String url = Contants.DEFAULT_IP + "/user/saveRelMedBind2";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("brxm", personName));//姓名
		nvps.add(new BasicNameValuePair("sjhm", mobilePhone));//手机
		// The pair order is brxm, sjhm, type, param. The brid argument is sent under the key
		// param, not under brid as in saveRelMedBind.
		nvps.add(new BasicNameValuePair("type", type));
		nvps.add(new BasicNameValuePair("param", brid));//病人id
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 查询关联就诊人员信息列表
	 * @param hander
	 * @param type
	 * @return
	 */
	public JSONObject getRelMedBindList(Handler hander,String type){
		String url = Contants.DEFAULT_IP + "/user/getRelMedBindList";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The type string is the only filter sent, and it is passed through unchanged.
		nvps.add(new BasicNameValuePair("type", type));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	
	/**
	 * 删除关联人员
	 * @param hander
	 * @param json_id
	 * @return
	 */
	public JSONObject delRelMedBind(Handler hander,String json_id){
		String url = Contants.DEFAULT_IP + "/user/delRelMedBind";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The json_id argument is sent under the key id.
		nvps.add(new BasicNameValuePair("id", json_id));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 获取报告列表
	 * @param hander
	 * @param param
	 * @return
	 */
	public JSONObject getBgList(Handler hander,String param){
		String url = Contants.DEFAULT_IP + "/user/getBgList";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The param argument goes out under id, the same key getJybgList uses for brid.
		nvps.add(new BasicNameValuePair("id", param));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 检验报告单
	 * @param hander
	 * @param brid
	 * @param startNum
	 * @param pageSize
	 * @return
	 */
	public JSONObject getJybgList(Handler hander,String brid,String startNum,String pageSize){
		String url = Contants.DEFAULT_IP + "/user/getJybgList";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("id", brid));
		// startNum is sent under the key curPage. Both paging values are strings passed through
		// unchanged, so formatting and range checks are up to the caller: "1" and "10" arrive as
		// curPage=1 and pageSize=10.
		nvps.add(new BasicNameValuePair("curPage", startNum));
		nvps.add(new BasicNameValuePair("pageSize", pageSize));

		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 检验报告单明细
	 * @param hander
	 * @param bgid
	 * @return
	 */
	public JSONObject getJybgmxList(Handler hander,String bgid){
		String url = Contants.DEFAULT_IP + "/user/getJybgmxList";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The report id is sent under bgid.
		nvps.add(new BasicNameValuePair("bgid", bgid));

		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 检查报告
	 * @param hander
	 * @param brid
	 * @param pageSize
	 * @param startNum
	 * @param type
	 * @return
	 */
	public JSONObject getJcbgList(Handler hander,String brid,String pageSize,String startNum,String type){
		// The parameters take pageSize before startNum, the reverse of getJybgList, getMzfyqdList
		// and getMzjzjl. Swapping them at a call site would silently send the page size as
		// curPage.
		String url = Contants.DEFAULT_IP + "/user/getJcbgList";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("id", brid));
		nvps.add(new BasicNameValuePair("pageSize", pageSize));
		nvps.add(new BasicNameValuePair("curPage", startNum));
		nvps.add(new BasicNameValuePair("type", type));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 检查报告明细
	 * @param hander
	 * @param reid
	 * @param type
	 * @return
	 */
	public JSONObject getJcbgmx(Handler hander,String reid,String type){
		// The method name ends in mx, but it posts to /user/getJcbg. reid is sent under the key
		// studyId, together with type.
		String url = Contants.DEFAULT_IP + "/user/getJcbg";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("studyId", reid));
		nvps.add(new BasicNameValuePair("type", type));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 手术记录列表
	 * @param hander
	 * @param param
	 * @return
	 */
	public JSONObject getSsap(Handler hander,String param){
		// Posts to getSsapList although the method is named getSsap, and param is sent under id.
		String url = Contants.DEFAULT_IP + "/user/getSsapList";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("id", param));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 检查记录列表
	 * @param hander
	 * @param param
	 * @return
	 */
	public JSONObject getJcap(Handler hander,String param){
		// The path again carries a List suffix that the method name lacks, and param is sent under
		// id.
		String url = Contants.DEFAULT_IP + "/user/getJcapList";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("id", param));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	
	
	
	
	
	/**
	 * 门诊费用清单
	 * @param hander
	 * @param param
	 * @return
	 */
	public JSONObject getMzfyqdList(Handler hander,String param,String startNum,String pageSize){
		String url = Contants.DEFAULT_IP + "/user/getMzfyqdList";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Same id, curPage and pageSize keys as getZyfyqdList. Only the path differs between the
		// two.
		nvps.add(new BasicNameValuePair("id", param));
		nvps.add(new BasicNameValuePair("curPage", startNum));
		nvps.add(new BasicNameValuePair("pageSize", pageSize));
		
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 门诊费用清单详细
	 * @param hander
	 * @param jzhm
	 * @return
	 */
	public JSONObject getMzfyqd(Handler hander,String jzhm,String ryrq,String startNum,String pageSize){
		String url = Contants.DEFAULT_IP + "/user/getMzfyqd";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// jzhm is sent as id and ryrq as date. The date goes through as the caller's string, so
		// its format is whatever the caller supplies.
		nvps.add(new BasicNameValuePair("id", jzhm));
		nvps.add(new BasicNameValuePair("date", ryrq));
		nvps.add(new BasicNameValuePair("curPage", startNum));
		nvps.add(new BasicNameValuePair("pageSize", pageSize));
		
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 住院费用清单
	 * @param hander
	 * @param param
	 * @return
	 */
	public JSONObject getZyfyqdList(Handler hander,String param,String startNum,String pageSize){
		String url = Contants.DEFAULT_IP + "/user/getZyfyqdList";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The param argument is sent under id, followed by the two paging keys.
		nvps.add(new BasicNameValuePair("id", param));
		nvps.add(new BasicNameValuePair("curPage", startNum));
		nvps.add(new BasicNameValuePair("pageSize", pageSize));
		
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 住院费用清单详细
	 * @param hander
	 * @param id
	 * @return
	 */
	public JSONObject getZyfyqd(Handler hander,String id,String date,String startNum,String pageSize){
		String url = Contants.DEFAULT_IP + "/user/getZyfyqd";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Same four keys, in the same order, as getMzfyqd. Only the endpoint path differs.
		nvps.add(new BasicNameValuePair("id", id));
		nvps.add(new BasicNameValuePair("date", date));
		nvps.add(new BasicNameValuePair("curPage", startNum));
		nvps.add(new BasicNameValuePair("pageSize", pageSize));
		
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 意见箱
	 * @param hander
	 * @param content
	 * @return
	 */
	public JSONObject saveSuggestionBox(Handler hander,String content,String type){
		String url = Contants.DEFAULT_IP + "/user/saveSuggestionBox";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("content", content));//意见内容
		// type is sent next to the content. Nothing here limits the length of the content or
		// rejects empty text.
		nvps.add(new BasicNameValuePair("type", type));
		
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 门诊评价
	 * @param hander
	 * @param jlid 就诊记录id
	 * @return
	 */
	public JSONObject getMzpj(Handler hander,String jlid){
		// The path is fixed, and jlid is the only field sent.
		String url = Contants.DEFAULT_IP + "/user/getMzpj";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("jlid", jlid));//就诊记录id
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 门诊评价列表
	 * @param hander
	 * @return
	 */
	public JSONObject getMzpjList(Handler hander){
		String url = Contants.DEFAULT_IP + "/user/getMzpjList";
		JSONObject json = null;
		try {
			// Like getUserInfo, it passes a null pair list because the endpoint takes no form
			// fields. A failure here still posts the error message to hander, so hander must be
			// non-null.
			String result = getPostResult(url, null,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	
	/**
	 * 门诊就诊记录
	 * @param hander
	 * @param id
	 * @param curPage
	 * @param pageSize
	 * @return
	 */
	public JSONObject getMzjzjl(Handler hander,String id,String curPage,String pageSize){
		String url = Contants.DEFAULT_IP + "/user/getMzjzjl";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// id, curPage and pageSize are sent in that order, with the paging strings passed through
		// unchanged.
		nvps.add(new BasicNameValuePair("id", id));
		nvps.add(new BasicNameValuePair("curPage", curPage));
		nvps.add(new BasicNameValuePair("pageSize", pageSize));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 就诊记录者单笔调用接口
	 * @param hander
	 * @param jzxh 就诊序号
	 * @return
	 */
	public JSONObject getMzdzbl(Handler hander,String jzxh){
		String url = Contants.DEFAULT_IP + "/user/getMzdzbl";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// jzxh is the only field. getMzjbzd, getMzcfmx, getMzjcjl and getMzjyjl send the same
		// single key to their own paths, so one jzxh value can be reused across all five calls.
		nvps.add(new BasicNameValuePair("jzxh", jzxh));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 门诊就诊诊断信息
	 * @param hander
	 * @param jzxh
	 * @return
	 */
	public JSONObject getMzjbzd(Handler hander,String jzxh){
		String url = Contants.DEFAULT_IP + "/user/getMzjbzd";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Same jzxh key as getMzdzbl, posted to the getMzjbzd path.
		nvps.add(new BasicNameValuePair("jzxh", jzxh));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}

	/**
	 *就诊记录处方信息
	 * @param hander
	 * @param jzxh
	 * @return
	 */
	public JSONObject getMzcfmx(Handler hander,String jzxh){
		String url = Contants.DEFAULT_IP + "/user/getMzcfmx";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Same jzxh key, posted to the getMzcfmx path.
		nvps.add(new BasicNameValuePair("jzxh", jzxh));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 就诊记录检查信息
	 * @param hander
	 * @param jzxh
	 * @return
	 */
	public JSONObject getMzjcjl(Handler hander,String jzxh){
		String url = Contants.DEFAULT_IP + "/user/getMzjcjl";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Same jzxh key, posted to the getMzjcjl path.
		nvps.add(new BasicNameValuePair("jzxh", jzxh));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	
	/**
	 *就诊记录检验信息
	 * @param hander
	 * @param jzxh
	 * @return
	 */
	public JSONObject getMzjyjl(Handler hander,String jzxh){
		String url = Contants.DEFAULT_IP + "/user/getMzjyjl";
		JSONObject json = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Same jzxh key, posted to the getMzjyjl path.
		nvps.add(new BasicNameValuePair("jzxh", jzxh));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	
	
	
	
	/**
	 * 获取点赞报告列表
	 * @param hander
	 * @param type
	 * @param curPage
	 * @param pageSize
	 * @return
	 */
	public JSONObject getDpInfoList(Handler hander,String type,String curPage,String pageSize){
		String url = Contants.DEFAULT_IP + "/user/getDpInfoList";
		// Declared without a start value. The compiler accepts this because both the try and the
		// catch assign it before the return.
		JSONObject json;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// type, curPage and pageSize are sent as given strings, so the caller controls the paging
		// values.
		nvps.add(new BasicNameValuePair("type", type));
		nvps.add(new BasicNameValuePair("curPage", curPage));
		nvps.add(new BasicNameValuePair("pageSize", pageSize));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	/**
	 * @param hander
	 * @param id
	 * @return
	 */
	public JSONObject getYe(Handler hander,String id){
		String url = Contants.DEFAULT_IP + "/user/getYe";
		JSONObject json;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// A single id is sent. On failure the catch posts what 0 to hander before returning the
		// fallback, as in the methods above.
		nvps.add(new BasicNameValuePair("id", id));
		try {
			String result = getPostResult(url, nvps,hander);
			json = new JSONObject(result);
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			hander.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
}
