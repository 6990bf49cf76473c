/*
 * Wraps each server endpoint in one method that builds a POST request and hands it to the
 * inherited getPostResult. Every method builds its URL by appending a fixed path to
 * Contants.DEFAULT_IP, and sends its arguments, if it has any, as string name/value pairs. The
 * class declares no fields, so these methods can be called in any order. Methods returning String
 * pass back the raw reply, or null when the call throws. Methods returning JSONObject parse the
 * reply and fall back to getEmptyJSON() on any exception. Those that take a handler also send it a
 * what = 0 Message with a fixed error text.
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
 * getPostResult and getEmptyJSON are called unqualified with no static imports, so both come from
 * the BaseHttpRequest hierarchy; every request here depends on their behaviour.
 */
public class CommonService extends BaseHttpRequest {
	
	/**
	 * 获取用户未读信息数量
	 * @return
	 */
	public String getUnreadMessageCount() {
		
		// This endpoint takes no parameters, so an empty list, not null, is posted, and the
		// two-argument getPostResult is used because no handler is involved.
		String url = Contants.DEFAULT_IP + "/user/getUnreadMessageCount";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
		// The result starts as null and stays null if getPostResult throws, so callers must treat
		// a null return as a failed request.
		String result = null;
		
		try {
			result = getPostResult(url, nvps);
		}catch (Exception e) {
			// The exception is only printed and not rethrown, so the null return is the caller's
			// only sign of failure.
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 设置信息已读
	 * @param id
	 * @param handler
	 * @return
	 */
	public String updateShow(Integer id ,Handler handler) {
		
		String url = Contants.DEFAULT_IP + "/user/updateShow";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
		// id + "" gives the Integer's decimal text, so 42 is sent as "42"; a null id does not
		// throw here but is sent as the text "null".
		nvps.add(new BasicNameValuePair("id",  id + ""));
		
		String result = null;
		
		try {
			// Unlike the JSON methods below, the catch block sends nothing to handler, so failure
			// shows up only as the null return.
			result = getPostResult(url, nvps, handler);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}	
	
	/**
	 * 删除信息
	 * @param id
	 * @param handler
	 * @return
	 */
	public String delMessage(Integer id ,Handler handler) {
		
		String url = Contants.DEFAULT_IP + "/user/delMessage";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
		// The id is encoded the same way as in updateShow, so a null id is again sent as the text
		// "null".
		nvps.add(new BasicNameValuePair("id",  id + ""));
		
		String result = null;
		
		try {
			result = getPostResult(url, nvps, handler);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 删除所有信息
	 * @param handler
	 * @return
	 */
	public String delAllMessage(Handler handler) {
		
		String url = Contants.DEFAULT_IP + "/user/delAllMessage";
		
		// No parameters are posted; the list is left empty but still passed, as in
		// getUnreadMessageCount.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		String result = null;
		
		try {
			// Same contract as delMessage: the raw reply on success, null when getPostResult
			// throws, and no message to handler from this method.
			result = getPostResult(url, nvps, handler);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 获取用户信息列表
	 * @return
	 */
	public String getMessageList(Handler handler) {
		
		String url = Contants.DEFAULT_IP + "/user/getMessageList";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		String result = null;
		
		try {
			// The list reply comes back as unparsed text; turning it into objects is left to the
			// caller, unlike the JSONObject methods that follow.
			result = getPostResult(url, nvps, handler);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Fetches with neither parameters nor a handler. Any failure, including a reply that is not a
	 * JSON object, is caught and replaced by getEmptyJSON(), and nobody is notified.
	 */
	public JSONObject getNewAndroid() {
		
		String url =
				Contants.DEFAULT_IP + "/getNewAndroid";
		
		JSONObject json = null;
		try {
			// null is passed in place of a pair list. new JSONObject throws when the reply is not
			// a JSON object text, and that exception lands in the catch below too.
			json = new JSONObject(getPostResult(url, null));
		}catch(Exception e) {
			e.printStackTrace();					
			// The fallback object lets callers read keys without their own try block; what
			// getEmptyJSON holds is defined in the superclass.
			json = getEmptyJSON();
		}
		
		return json;
	}
	
	/**
	 * Same pattern as getNewAndroid: null pair list, no handler, and the getEmptyJSON() fallback
	 * on any exception.
	 */
	public JSONObject getMainImage() {
		
		String url =
				Contants.DEFAULT_IP + "/getMainImage";
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, null));
		}catch(Exception e) {
			e.printStackTrace();					
			json = getEmptyJSON();
		}
		
		return json;
	}
	
	/**
	 * First of the handler-based JSON methods. The caller gets the parsed reply, or on any
	 * exception a Message to handler plus the getEmptyJSON() result.
	 */
	public JSONObject getFriendList(Handler handler) {
		
		String url =
				Contants.DEFAULT_IP + "/user/getFriendList";
		
		JSONObject json = null;
		try {
			// null is passed for the pair list together with the handler, so the request carries
			// no form fields.
			json = new JSONObject(getPostResult(url, null, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			// Message.obtain() takes a Message from the platform pool instead of allocating one.
			// what = 0 is the code these methods use for this failure, and obj carries the
			// user-facing error text.
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			// sendMessage queues the Message to the handler's looper, so the UI sees the error on
			// its own thread, after this method has already returned the fallback. handler is
			// dereferenced here, so callers must pass a non-null one.
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 搜索用户
	 * @param handler
	 * @param searchContent
	 * @return
	 */
	public JSONObject searchUser(Handler handler, String searchContent) {
		
		String url =
				Contants.DEFAULT_IP + "/user/searchUser";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
		// searchContent is sent exactly as given, with no trimming or empty check.
		nvps.add(new BasicNameValuePair("searchContent",  searchContent));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}
	
	/**
	 * 添加好友
	 * @param handler
	 * @param friendID
	 * @param groupName
	 * @return
	 */
	public JSONObject addFriend(Handler handler, String friendID, String groupName) {
		
		String url =
				Contants.DEFAULT_IP + "/user/addFriend";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		// The friend is named by friendID together with the target groupName; both are posted as
		// given.
		nvps.add(new BasicNameValuePair("friendID",  friendID));
		nvps.add(new BasicNameValuePair("groupName", groupName));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}
	
	/**
	 * 接受好友
	 * @param handler
	 * @param userName
	 * @param groupName
	 * @return
	 */
	public JSONObject acceptFriend(Handler handler, String userName, String groupName) {
		
		String url =
				Contants.DEFAULT_IP + "/user/acceptFriend";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
		// Accepting identifies the other user by userName rather than by an ID, unlike addFriend.
		nvps.add(new BasicNameValuePair("userName",  userName));
		nvps.add(new BasicNameValuePair("groupName", groupName));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 删除好友
	 * @param handler
	 * @param userName
	 * @return
	 */
	public JSONObject delFriend(Handler handler, String userName) {
		
		String url =
				Contants.DEFAULT_IP + "/user/delFriend";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
		// Only userName is sent; the rest of the friend record is not part of this request.
		nvps.add(new BasicNameValuePair("userName",  userName));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 编辑备注
	 * @param handler
	 * @param userName
	 * @param nickName
	 * @return
	 */
	public JSONObject editNickName(Handler handler, String userName, String nickName) {
		
		String url =
				Contants.DEFAULT_IP + "/user/editNickName";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
		// nickName is posted alongside userName, so the new remark is tied to that user by name.
		nvps.add(new BasicNameValuePair("userName",  userName));
		nvps.add(new BasicNameValuePair("nickName",  nickName));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * Posts to a path without the /user prefix, with its single argument under the generic key
	 * "param"; failure handling matches getFriendList.
	 */
	public JSONObject getBrdaList(Handler handler, String param) {
		
		String url =
				Contants.DEFAULT_IP + "/getBrdaList";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
		nvps.add(new BasicNameValuePair("param",  param));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}		

	/**
	 * 绑定
	 * @param handler
	 * @param brid
	 * @param code
	 * @return
	 */
	public JSONObject saveRelMedBind(Handler handler,String brid,String code) {
		String url =
				Contants.DEFAULT_IP + "/user/saveRelMedBind";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// brid and code are both required by the form and are posted in this order as given
		// strings.
		nvps.add(new BasicNameValuePair("brid",  brid));
		nvps.add(new BasicNameValuePair("code",  code));
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		return json;
	}
	
	/**
	 * 获取绑定列表
	 * @param handler
	 * @return
	 */
	public JSONObject getRelMedBindList(Handler handler) {
		
		String url =
				Contants.DEFAULT_IP + "/user/getRelMedBindList";
		JSONObject json = null;
		try {
			// The bound list needs no arguments, so null replaces the pair list, as in
			// getFriendList.
			json = new JSONObject(getPostResult(url, null, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 删除绑定
	 * @param handler
	 * @param id
	 * @return
	 */
	public JSONObject delRelMedBind(Handler handler, String id) {
		
		String url =
				Contants.DEFAULT_IP + "/user/delRelMedBind";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
		// Here the id is already a String and is posted unchanged, unlike delMessage's Integer id.
		nvps.add(new BasicNameValuePair("id",  id));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	
	/**
	 * 获取所有科室
	 * @param handler
	 * @return
	 */
	public JSONObject getDepartmentAll(Handler handler) {
		
		String url =
				Contants.DEFAULT_IP + "/getDepartmentAll";
			
		JSONObject json = null;
		try {
			// Fetches every department with no form fields; on failure the handler gets the same
			// what = 0 Message.
			json = new JSONObject(getPostResult(url, null, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 根据科室ID查询医生
	 * @param handler
	 * @param departmentId
	 * @return
	 */
	public JSONObject getDoctorByDp(Handler handler, String departmentId) {
		
		String url =
				Contants.DEFAULT_IP + "/getDoctorByDp";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		// departmentId is passed as a String, so callers convert numeric IDs before calling.
		nvps.add(new BasicNameValuePair("departmentId",  departmentId));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 根据名字查询医生
	 * @param handler
	 * @param doctorName
	 * @return
	 */
	public JSONObject getDoctorByName(Handler handler, String doctorName,int curPage,int pageSize) {
		
		String url =
				Contants.DEFAULT_IP + "/getDoctorByName";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		nvps.add(new BasicNameValuePair("doctorName",  doctorName));
		// The paging ints become decimal text, so curPage 2 and pageSize 10 post "2" and "10"
		// after doctorName; nothing checks that either value is positive.
		nvps.add(new BasicNameValuePair("curPage",  curPage+""));
		nvps.add(new BasicNameValuePair("pageSize",  pageSize+""));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}		
	
	/**
	 * 根据科室ID查询科室
	 * @param handler
	 * @param departmentId
	 * @return
	 */
	public JSONObject getDepartment(Handler handler, String departmentId) {
		
		String url =
				Contants.DEFAULT_IP + "/getDepartment";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		// Same single-key form as getDoctorByDp, sent to a different path that returns the
		// department itself.
		nvps.add(new BasicNameValuePair("departmentId",  departmentId));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 根据医生ID查询医生
	 * @param handler
	 * @param doctorId
	 * @return
	 */
	public JSONObject getDoctor(Handler handler, String doctorId) {
		
		String url =
				Contants.DEFAULT_IP + "/getDoctor";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		// doctorId is posted unchanged; an unknown ID is left for the server reply to report.
		nvps.add(new BasicNameValuePair("doctorId",  doctorId));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 根据科室名称模糊查询科室
	 * @param handler
	 * @param departmentName
	 * @return
	 */
	public JSONObject getDepartmentByName(Handler handler, String departmentName) {
		
		String url =
				Contants.DEFAULT_IP + "/getDepartmentByName";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		// The name is sent as typed; no wildcard characters are added on this side.
		nvps.add(new BasicNameValuePair("departmentName",  departmentName));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 查询所有人体
	 * @param handler
	 * @return
	 */
	public JSONObject getGuideBody(Handler handler) {
		
		String url =
				Contants.DEFAULT_IP + "/getGuideBody";
			
		JSONObject json = null;
		try {
			// Loads the body list with no parameters; null stands in for the pair list.
			json = new JSONObject(getPostResult(url, null, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 根据人体id获取所有症状/体征
	 * @param handler
	 * @param bodyId
	 * @return
	 */
	public JSONObject getGuideSymptom(Handler handler, String bodyId, int sex) {
		
		String url =
				Contants.DEFAULT_IP + "/getGuideSymptom";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		nvps.add(new BasicNameValuePair("bodyId",  bodyId));
		// sex is sent as its decimal text, for example 1 becomes "1"; the accepted codes are not
		// checked here.
		nvps.add(new BasicNameValuePair("sex",  sex + ""));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 根据症状获取所有疾病
	 * @param handler
	 * @param symptomId
	 * @return
	 */
	public JSONObject getGuideDiagnose(Handler handler, String symptomId, int isSelected, int diagnoseId) {
		
		String url =
				Contants.DEFAULT_IP + "/getGuideDiagnose";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		nvps.add(new BasicNameValuePair("symptomId",  symptomId));
		// Both ints are always sent, even when they are 0, so the server gets "0" rather than a
		// missing field.
		nvps.add(new BasicNameValuePair("isSelected", isSelected + ""));
		nvps.add(new BasicNameValuePair("diagnoseId", diagnoseId + ""));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}			
	
	/**
	 * Posts one key, mzhm, unchanged, to a /user endpoint; the failure path matches the other
	 * handler methods.
	 */
	public JSONObject getJybgList(Handler handler, String mzhm) {
		
		String url =
				Contants.DEFAULT_IP + "/user/getJybgList";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		nvps.add(new BasicNameValuePair("mzhm",  mzhm));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	public JSONObject getJybgmxList(Handler handler, String bgid) {
		
		String url =
				Contants.DEFAULT_IP + "/user/getJybgmxList";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		// bgid picks the record whose detail rows are fetched, and it is sent unchanged.
		nvps.add(new BasicNameValuePair("bgid",  bgid));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	
	/**
	 * Paged query whose two optional filters are added only when present. Paging fields are always
	 * sent, with pageSize before curPage, the reverse of getDoctorByName.
	 */
	public JSONObject getJcbgList(Handler handler, int pageSize, int curPage, String mzhm, String zyhm) {
		
		String url =
				Contants.DEFAULT_IP + "/user/getJcbgList";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		nvps.add(new BasicNameValuePair("pageSize", pageSize + ""));
		nvps.add(new BasicNameValuePair("curPage", curPage + ""));
		// A filter is skipped when it is null or empty. For example, mzhm "123" with zyhm "" posts
		// pageSize, curPage and mzhm only, and zyhm is absent rather than blank.
		if(mzhm != null && !"".equals(mzhm))nvps.add(new BasicNameValuePair("mzhm", mzhm));
		if(zyhm != null && !"".equals(zyhm))nvps.add(new BasicNameValuePair("zyhm",  zyhm));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	public JSONObject getJcbgmx(Handler handler, String yxh) {
		
		String url =
				Contants.DEFAULT_IP + "/user/getJcbgmx";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		// yxh is posted as given, even when empty, unlike the guarded filters in getJcbgList.
		nvps.add(new BasicNameValuePair("yxh",  yxh));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}
	
	/**
	 * 获得开放的专家系统-分类
	 * @param handler
	 * @param dpCode
	 * @return
	 */
	public JSONObject getAdviceDocList(Handler handler, String dpCode) {
		
		String url =
				Contants.DEFAULT_IP + "/getAdviceDocList";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		// dpCode is sent even if null; only getJcbgList filters out null or empty values.
		nvps.add(new BasicNameValuePair("dpCode",  dpCode));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 获得开放的专家系统-详情
	 * @param handler
	 * @param doctorId
	 * @return
	 */
	public JSONObject getAdviceDoc(Handler handler, String doctorId) {
		
		String url =
				Contants.DEFAULT_IP + "/getAdviceDoc";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		// Same key name as getDoctor, but posted to the /getAdviceDoc path.
		nvps.add(new BasicNameValuePair("doctorId",  doctorId));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 我的专家系统-列表
	 * @param handler
	 * @param pageSize
	 * @param curPage
	 * @param doctorId
	 * @return
	 */
	public JSONObject getAdviceListByDoc(Handler handler, int pageSize, int curPage, String doctorId) {
		
		String url =
				Contants.DEFAULT_IP + "/getAdviceListByDoc";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		// All three fields are always sent; a null doctorId is passed to BasicNameValuePair as is.
		nvps.add(new BasicNameValuePair("pageSize",  pageSize + ""));
		nvps.add(new BasicNameValuePair("curPage",  curPage + ""));
		nvps.add(new BasicNameValuePair("doctorId",  doctorId));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 专家咨询记录-列表
	 * @param handler
	 * @param pageSize
	 * @param curPage
	 * @param doctorId
	 * @return
	 */
	public JSONObject getAdviceList(Handler handler, int pageSize, int curPage, String doctorId, int status) {
		
		String url =
				Contants.DEFAULT_IP + "/user/getAdviceList";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		nvps.add(new BasicNameValuePair("pageSize",  pageSize + ""));
		nvps.add(new BasicNameValuePair("curPage",  curPage + ""));
		nvps.add(new BasicNameValuePair("doctorId",  doctorId));
		// status is sent as decimal text after the paging fields, so 0 is posted as "0".
		nvps.add(new BasicNameValuePair("status",  status + ""));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 专家咨询-详情
	 * @param handler
	 * @param id
	 * @param type
	 * @return
	 */
	public JSONObject getAdvice(Handler handler, String id, int type) {
		
		String url =
				Contants.DEFAULT_IP + "/user/getAdvice";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		nvps.add(new BasicNameValuePair("id",  id));
		// type is converted with + "", so a value such as 2 is sent as "2" next to the string id.
		nvps.add(new BasicNameValuePair("type", type + ""));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 新增提问
	 * @param handler
	 * @param doctorCode
	 * @param departmentCode
	 * @param content
	 * @param image
	 * @return
	 */
	public JSONObject addAdvice(Handler handler, String doctorCode, String departmentCode,
			String content, int image) {
		
		String url =
				Contants.DEFAULT_IP + "/user/addAdvice";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		
		nvps.add(new BasicNameValuePair("doctorCode",  doctorCode));
		nvps.add(new BasicNameValuePair("departmentCode", departmentCode));
		nvps.add(new BasicNameValuePair("content", content));
		// image is an int that becomes its decimal text; the other three strings are posted
		// unchanged.
		nvps.add(new BasicNameValuePair("image", image + ""));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 回复专家
	 * @param handler
	 * @param adviceId
	 * @param replyContent
	 * @param image
	 * @return
	 */
	public JSONObject replyAdvice(Handler handler, String adviceId, String replyContent, int image) {
		
		String url =
				Contants.DEFAULT_IP + "/user/replyAdvice";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();			
		
		nvps.add(new BasicNameValuePair("adviceId",  adviceId));
		nvps.add(new BasicNameValuePair("replyContent", replyContent));
		// The form mirrors addAdvice's content and image fields, but is keyed by adviceId instead
		// of the doctor and department codes.
		nvps.add(new BasicNameValuePair("image", image + ""));

		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	/**
	 * 评价
	 * @param handler
	 * @param adviceId
	 * @param evaluation
	 * @param score
	 * @return
	 */
	public JSONObject execScore(Handler handler, String adviceId, String evaluation, int score) {
		
		String url =
				Contants.DEFAULT_IP + "/user/execScore";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();			
		
		nvps.add(new BasicNameValuePair("adviceId",  adviceId));
		nvps.add(new BasicNameValuePair("evaluation", evaluation));
		// score is sent as text with no range check here, for example 5 becomes "5".
		nvps.add(new BasicNameValuePair("score", score + ""));

		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}
	
	/**
	 * 门诊评价-列表
	 * @param handler
	 * @return
	 */
	public JSONObject getMzpjList(Handler handler) {
		
		String url =
				Contants.DEFAULT_IP + "/getMzpjList";
		
		JSONObject json = null;
		try {
			// Posts no form fields; null is passed for the pair list, as in getGuideBody.
			json = new JSONObject(getPostResult(url, null, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	public JSONObject getMzpj(Handler handler, String jlid) {
		
		String url =
				Contants.DEFAULT_IP + "/getMzpj";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		// jlid alone selects the evaluation that is fetched.
		nvps.add(new BasicNameValuePair("jlid",  jlid));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}	
	
	public JSONObject saveMzpj(Handler handler, String jlid, String ztpj, String pjyj, String pjmx) {
		
		String url =
				Contants.DEFAULT_IP + "/saveMzpj";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		// All four strings are posted in this order with the same jlid key used by getMzpj; none
		// is checked for null or empty.
		nvps.add(new BasicNameValuePair("jlid",  jlid));
		nvps.add(new BasicNameValuePair("ztpj",  ztpj));
		nvps.add(new BasicNameValuePair("pjyj",  pjyj));
		nvps.add(new BasicNameValuePair("pjmx",  pjmx));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}
	
	/**
	 * 保存意见箱
	 * @param handler
	 * @param content
	 * @return
	 */
	public JSONObject saveSuggestionBox(Handler handler, String content) {
		
		String url =
				Contants.DEFAULT_IP + "/saveSuggestionBox";
			
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
		// content is the only field; its length is not limited on this side.
		nvps.add(new BasicNameValuePair("content",  content));
		
		JSONObject json = null;
		try {
			json = new JSONObject(getPostResult(url, nvps, handler));
		}catch(Exception e) {
			e.printStackTrace();	
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			json = getEmptyJSON();
		}
		
		return json;
	}
	
	
	    /**
	     * 费用清单
	     * @param handler
	     * @return
	     */
		public JSONObject getCwmxList(Handler handler) {
			
			String url =
					Contants.DEFAULT_IP + "/getCwmx";
			
			JSONObject json = null;
			try {
				// Posts to /getCwmx with no form fields; the failure path matches every other
				// handler method here.
				json = new JSONObject(getPostResult(url, null, handler));
			}catch(Exception e) {
				e.printStackTrace();	
				Message msg = Message.obtain();
				msg.obj = "系统异常,请稍后再试";
				msg.what = 0;
				handler.sendMessage(msg);
				json = getEmptyJSON();
			}
			
			return json;
		}
}
