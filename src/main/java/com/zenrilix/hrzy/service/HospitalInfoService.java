/*
 * Wraps the hospital query endpoints: each method builds form parameters and hands them, with a
 * path under Contants.DEFAULT_IP, to the inherited getPostResult, then parses the reply as a
 * JSONObject. Most methods share one failure path: print the trace, send the handler a Message
 * with what 0 and a retry text, and return getEmptyJSON(). There are three exceptions. The
 * handler-free getDepartmentAll sends no message, getDoctorByCode returns the raw string or null,
 * and getDocByType returns null on failure. Any handler passed in must be non-null, because the
 * catch blocks call sendMessage on it.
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
 * 医院信息服务
 */
public class HospitalInfoService extends BaseHttpRequest {

	/**
	 * 按名称分页查询药品
	 * @return
	 */
	public JSONObject getYp(Handler handler,String ypmc,String pageSize,String curPage) {
		// The paging values and name filter are passed through unchanged as strings; nothing here
		// validates them.
		String url = Contants.DEFAULT_IP + "/getYp";
		// 提交参数设置
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("pageSize",pageSize));
		nameValuePair.add(new BasicNameValuePair("curPage", curPage));
		nameValuePair.add(new BasicNameValuePair("ypmc", ypmc));

		JSONObject returnVal = null;
		try {
			// The JSONObject constructor throws on a reply that is not a JSON object, and that
			// lands in the catch below just like a network failure.
			returnVal = new JSONObject(getPostResult(url, nameValuePair, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			// After any failure the caller receives getEmptyJSON() instead of a parsed reply.
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}
	
	/**
	 * 按名称分页查询费用项目
	 * @return
	 */
	public JSONObject getFy(Handler handler,String fymc,String pageSize,String curPage) {
		// Same flow as getYp, with the name filter sent as fymc.
		String url = Contants.DEFAULT_IP + "/getFy";
		// 提交参数设置
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("pageSize",pageSize));
		nameValuePair.add(new BasicNameValuePair("curPage", curPage));
		nameValuePair.add(new BasicNameValuePair("fymc", fymc));

		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nameValuePair, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}
	
	/**
	 * 按类型获取科室信息
	 * @param handler
	 * @param type
	 * @return
	 */
	public JSONObject getDepartmentAll(Handler handler,String type) {
		String url = Contants.DEFAULT_IP + "/getDepartmentAll";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// type is sent as given; the handler-free overload below sends an empty type instead.
		nvps.add(new BasicNameValuePair("type",type));

		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}

	/**
	 * 获取所有科室信息
	 * @return
	 */
	public JSONObject getDepartmentAll() {
		// This overload is for callers without a handler. getPostResult receives null, and the
		// catch only prints and falls back to getEmptyJSON(), sending no message.
		String url = Contants.DEFAULT_IP + "/getDepartmentAll";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("type",""));

		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps, null));
		} catch (Exception e) {
			e.printStackTrace();
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}

	/**
	 * 根据科室ID获取医生列表
	 * @param handler
	 * @param departmentId
	 * @return
	 */
	public JSONObject getDoctorByDp(Handler handler,String departmentId) {
		String url = Contants.DEFAULT_IP + "/getDoctorByDp";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// departmentId is posted unchanged; getDepartment below sends the same field to a
		// different path.
		nvps.add(new BasicNameValuePair("departmentId",departmentId));

		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}
	
	/**
	 * 根据医生姓名查询医生信息
	 * @param handler
	 * @param doctorName
	 * @param curPage
	 * @param pageSize
	 * @return
	 */
	public JSONObject getDoctorByName(Handler handler,String doctorName, int curPage, int pageSize) {
		String url = Contants.DEFAULT_IP + "/getDoctorByName";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("doctorName",doctorName));
		// Unlike getYp, the page numbers arrive as ints and are turned into strings here, so
		// curPage 2 becomes "2".
		nvps.add(new BasicNameValuePair("curPage",curPage+""));
		nvps.add(new BasicNameValuePair("pageSize",pageSize+""));
		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;

	}
	
	/**
	 * 根据医生ID查询医生信息
	 * @param code
	 * @return
	 */
	public String getDoctorByCode(String code) {
		// Posts to the same getDoctor path as getDoctor(Handler, String), but through the
		// two-argument getPostResult, and returns the reply text unparsed.
		String url = Contants.DEFAULT_IP + "/getDoctor";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("doctorId",code));

		String returnVal = null;
		try {
			returnVal = getPostResult(url, nvps);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the caller gets null and no message is sent, so a null return is the only
			// error signal.
			returnVal=null;
		}
		return returnVal;

	}
	/**
	 * 根据科室ID获取科室信息
	 * @param handler
	 * @param departmentId
	 * @return
	 */
	public JSONObject getDepartment(Handler handler,String departmentId) {
		String url = Contants.DEFAULT_IP + "/getDepartment";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("departmentId",departmentId));

		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}
	
	/**
	 * 根据医生ID查询医生信息
	 * @param handler
	 * @param doctorId
	 * @return
	 */
	public JSONObject getDoctor(Handler handler,String doctorId) {
		String url = Contants.DEFAULT_IP + "/getDoctor";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// This is the handler variant of getDoctorByCode. It uses the same path and doctorId
		// field, but parses the reply and reports failures to the handler.
		nvps.add(new BasicNameValuePair("doctorId",doctorId));

		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}
	
	/**
	 * 根据科室名称查询科室信息
	 * @param handler
	 * @param departmentName
	 * @return
	 */
	public JSONObject getDepartmentByName(Handler handler,String departmentName) {
		String url = Contants.DEFAULT_IP + "/getDepartmentByName";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Name lookups send the text unchanged; no trimming or empty check is done here.
		nvps.add(new BasicNameValuePair("departmentName",departmentName));

		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}

	/**
	 * 获取资讯列表信息
	 * @return
	 */
	public JSONObject getInfoList(Handler handler,String type,int curPage) {
		String url = Contants.DEFAULT_IP + "/getInfoList";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("type",type));
		nvps.add(new BasicNameValuePair("curPage",curPage+""));
		// Page size is fixed at 15; only type and curPage come from the caller.
		nvps.add(new BasicNameValuePair("pageSize",15+""));

		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps,handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}

	/**
	 * 根据部门名称获取医生信息
	 * @return
	 */
	public JSONObject getDocByDpName(Handler handler,String ksmc) {
		String url = Contants.DEFAULT_IP + "/getDocByDpName";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("ksmc",ksmc));

		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps,handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}

	/**
	 * 专家列表
	 * @return
	 */
	public JSONObject getDocByType(Handler handler,String type) {
		String url = Contants.DEFAULT_IP + "/getSjzjList";
		JSONObject returnVal = null;
		String url2=Contants.DEFAULT_IP + "/getByzjList";
		// type "1" selects getByzjList and any other value keeps getSjzjList. A null type throws
		// NullPointerException here, before the try.
		if(type.equals("1")){
			url = url2;
		}

		try {
			// No form parameters are built; getPostResult is given null for the list.
			returnVal = new JSONObject(getPostResult(url, null,handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			// This catch has no getEmptyJSON() fallback, so a failure returns null and callers
			// must check for it.
			handler.sendMessage(msg);
		}
		return returnVal;
	}

	/**
	 * 根据医生代码获取医生排班
	 * @return
	 */
	public JSONObject getYspbByDoc(Handler handler,String ysdm) {
		String url = Contants.DEFAULT_IP + "/getYspbByDoc";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// ysdm is posted unchanged as the only field.
		nvps.add(new BasicNameValuePair("ysdm",ysdm));

		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps,handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}

	/**
	 * 获取专家，科室类型
	 * @return
	 */
	public JSONObject getTypeList(Handler handler) {
		String url = Contants.DEFAULT_IP + "/getTypeList";
		JSONObject returnVal = null;
		try {
			// Like getDocByType, this posts with a null parameter list.
			returnVal = new JSONObject(getPostResult(url, null, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}

	/**
	 * 获取健康宣教列表
	 * @return
	 */
	public JSONObject getJkbkList(Handler handler,String curPage,String pageSize,String type) {
		String url = Contants.DEFAULT_IP + "/getJkbkList";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("curPage",curPage));
		nvps.add(new BasicNameValuePair("pageSize",pageSize));
		// The signature takes curPage before pageSize, the reverse of getYp, so positional callers
		// must match this order.
		nvps.add(new BasicNameValuePair("type",type));
		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}

	/**
	 * 根据疾病类别获取相关知识
	 * @return
	 */
	public JSONObject getMGList(Handler handler,String type) {
		// Uses the same path and type field as JZZNListService.getMGList, but returns the raw
		// JSONObject and reports failures through the handler.
		String url = Contants.DEFAULT_IP + "/getMGList";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("type",type));
		JSONObject returnVal = null;
		try {
			returnVal = new JSONObject(getPostResult(url, nvps, handler));
		} catch (Exception e) {
			e.printStackTrace();
			//系统异常
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			returnVal = getEmptyJSON();
		}
		return returnVal;
	}
}
