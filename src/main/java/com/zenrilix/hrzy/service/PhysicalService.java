/*
 * Requests exam report data from the server: a report list looked up by exam number, ID number,
 * phone and name, the visit records for one exam, and one report's details. Each method posts its
 * fields through the inherited getPostResult and parses the reply as a JSONObject. On any failure
 * it sends the handler a message with what 0 and a retry-later error text, then returns
 * getEmptyJSON().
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
 * 获取体检报告服务类
 */
public class PhysicalService extends BaseHttpRequest {
	/**
	 * 获取体检报告信息
	 * @param handler 与UI交互用
	 * @param tjbh 检查编号
	 * @param sfzh 身份证号
	 * @param sjhm 电话号码
	 * @param xm 姓名
	 */
	public JSONObject getTjBgList(Handler handler,String tjbh,String sfzh,String sjhm,String xm){
		String url = Contants.DEFAULT_IP + "/user/getTjBgList";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// All four fields are added on every call, even when a value is null.
		nvps.add(new BasicNameValuePair("tjbh", tjbh));
		nvps.add(new BasicNameValuePair("sfzh", sfzh));
		nvps.add(new BasicNameValuePair("sjhm", sjhm));
		nvps.add(new BasicNameValuePair("xm", xm));
		JSONObject result = null;
		try {
			result = new JSONObject(getPostResult(url,nvps,handler));
		} catch (Exception e) {
			e.printStackTrace();
			// The handler is used here only on the failure path, so it must be non-null whenever
			// the request or parsing can fail.
			Message message = Message.obtain();
			message.obj = "系统异常,请稍后再试";
			message.what = 0;
			handler.sendMessage(message);
			result = getEmptyJSON();
		}
		return result;
	}
	
	/**
	 * 获取诊疗记录
	 * @param handler 与UI交互用
	 * @param tjbh 检查编号
	 */
	public JSONObject getTjZjjlList(Handler handler,String tjbh){
		String url = Contants.DEFAULT_IP + "/user/getTjZjjlList";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("tjbh", tjbh));
		
		JSONObject result = null;
		try {
			// Same post-and-parse steps as getTjBgList, with only the exam number sent.
			result = new JSONObject(getPostResult(url,nvps,handler));
		} catch (Exception e) {
			e.printStackTrace();
			Message message = Message.obtain();
			message.obj = "系统异常,请稍后再试";
			message.what = 0;
			handler.sendMessage(message);
			result = getEmptyJSON();
		}
		return result;
	}

	/**
	 * 获取报告信息
	 * @param handler 与UI交互用
	 * @param tjbh 检查编号
	 */
	public JSONObject getTjBgxq(Handler handler,String tjbh){
		String url = Contants.DEFAULT_IP + "/user/getTjBgxq";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("tjbh", tjbh));
		
		JSONObject result = null;
		try {
			// The error message and the fallback match the other two methods.
			result = new JSONObject(getPostResult(url,nvps,handler));
		} catch (Exception e) {
			e.printStackTrace();
			Message message = Message.obtain();
			message.obj = "系统异常,请稍后再试";
			message.what = 0;
			handler.sendMessage(message);
			result = getEmptyJSON();
		}
		return result;
	}
}
