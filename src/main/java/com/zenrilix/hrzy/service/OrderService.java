/*
 * Wraps the server calls for listing departments, doctors and slots, making and cancelling
 * bookings, and looking up diseases. Each one returns the reply as a JSONObject. Every method
 * builds its URL from Contants.DEFAULT_IP plus a fixed path and packs its arguments into form
 * pairs. It sends them with the caller's Handler through the inherited getPostResult and parses
 * the text. The methods share no state and can be called in any order. On any exception, each one
 * queues a what=0 error message on the Handler and returns getEmptyJSON().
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

public class OrderService extends BaseHttpRequest {

	/**
	 * 查询号源-科室列表
	 */
	public JSONObject getDpByOrder(Handler handler){
		// No form pairs are sent, so null is passed as the parameter list.
		String url = Contants.DEFAULT_IP + "/getDpByOrder";

		JSONObject entity = null;
		// Failures from the request and from JSONObject parsing land in the same catch, so a reply
		// that is not a JSON object is handled like a network failure.
		try {
			entity = new JSONObject(
					getPostResult(url, null, handler));
		} catch (Exception e) {
			e.printStackTrace();

			// Message.obtain takes a Message from the shared pool. what=0 marks the failure, and
			// obj carries a user-facing "system error, please try again later" text. The handler
			// must be non-null here, or sendMessage throws.
			Message msg = Message.obtain();
			msg.obj = "系统异常,请稍后再试";
			msg.what = 0;
			handler.sendMessage(msg);
			// The empty object is returned only after the Handler message has been queued.
			entity = getEmptyJSON();
		}
		return entity;
	}

	/**
	 * 查询号源-医生列表
	 */
	public JSONObject getDocByDpCode(Handler handler,String ksdm){
		String url = Contants.DEFAULT_IP + "/getDocByDpCode";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ksdm", ksdm));

		JSONObject entity = null;
		try {
			entity = new JSONObject(
					getPostResult(url, params, handler));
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

	/**
	 * 查询医生号源
	 */
	public JSONObject getHyxxList(Handler handler,String pbid){

		// Like the department and doctor queries above, this path has no /user segment, unlike the
		// booking calls below.
		String url = Contants.DEFAULT_IP + "/getHyxxList";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pbid", pbid));

		JSONObject entity = null;
		try {
			entity = new JSONObject(
					getPostResult(url, params, handler));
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

	/**
	 * 预约挂号
	 */
	public JSONObject execYygh(Handler handler,String gzrq,String ksdm,String ysdm,String brid,
			String brxm,String sjhm,String sfzh,String brxb,String zblb,String brnl){

		String url = Contants.DEFAULT_IP + "/user/execYygh";

		// All ten values are sent as the given strings, in argument order; no field is checked or
		// formatted here.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("gzrq", gzrq));
		params.add(new BasicNameValuePair("ksdm", ksdm));
		params.add(new BasicNameValuePair("ysdm", ysdm));
		params.add(new BasicNameValuePair("brid", brid));
		params.add(new BasicNameValuePair("brxm", brxm));
		params.add(new BasicNameValuePair("sjhm", sjhm));
		params.add(new BasicNameValuePair("sfzh", sfzh));
		params.add(new BasicNameValuePair("brxb", brxb));
		params.add(new BasicNameValuePair("zblb", zblb));
		params.add(new BasicNameValuePair("brnl", brnl));

		JSONObject entity = null;
		try {
			entity = new JSONObject(
					getPostResult(url, params, handler));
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
	
	/**
	 * 预约详情表头
	 */
	public JSONObject getYyjl(Handler handler,String pageSize,String curPage){
		
		String url = Contants.DEFAULT_IP + "/user/getYyjl";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This method takes pageSize before curPage, the reverse of getJbByMc and getCjjb. Callers
		// passing positional arguments must follow this order.
		params.add(new BasicNameValuePair("pageSize", pageSize));
		params.add(new BasicNameValuePair("curPage", curPage));

		JSONObject entity = null;
		try {
			entity = new JSONObject(
					getPostResult(url, params, handler));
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
	
	/**
	 * 取消预约
	 */
	public JSONObject execQxyy(Handler handler,String yyxh){
		
		String url = Contants.DEFAULT_IP + "/user/execQxyy";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("yyxh", yyxh));
		
		JSONObject entity = null;
		try {
			entity = new JSONObject(
					getPostResult(url, params, handler));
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
	
	/**
	 * 获取疾病拼音列表
	 */
	public JSONObject getJbByPy(Handler handler){
		// Sends no form pairs and no paging values.
		String url = Contants.DEFAULT_IP + "/getJbByPy";

		JSONObject entity = null;
		try {
			entity = new JSONObject(
					getPostResult(url, null, handler));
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
	
	/**
	 * 获取疾病名称列表
	 */
	public JSONObject getJbByMc(Handler handler,String mc,int curPage,int pageSize){
		
		String url = Contants.DEFAULT_IP + "/getJbByMc";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mc", mc));
		// The int page arguments become decimal text. For example, curPage 2 and pageSize 20 are
		// sent as "2" and "20".
		params.add(new BasicNameValuePair("curPage", curPage + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		
		JSONObject entity = null;
		try {
			entity = new JSONObject(
					getPostResult(url, params, handler));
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
	
	/**
	 * 根据部位获取疾病名称列表
	 */
	public JSONObject getJbByBw(Handler handler,String bw,String curPage,String pageSize){
		String url = Contants.DEFAULT_IP + "/getJbByBw";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("bw", bw));
		// Unlike getJbByMc, the page values arrive as strings and are sent unchanged.
		params.add(new BasicNameValuePair("curPage", curPage));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		
		JSONObject entity = null;
		try {
			entity = new JSONObject(
					getPostResult(url, params, handler));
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
	
	/**
	 * 获取常见疾病列表
	 */
	public JSONObject getCjjb(Handler handler,int curPage,int pageSize){
		String url = Contants.DEFAULT_IP + "/getCjjb";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same int-to-text conversion as getJbByMc. A value such as -1 is sent as "-1", since
		// nothing here checks the range.
		params.add(new BasicNameValuePair("curPage", curPage+""));
		params.add(new BasicNameValuePair("pageSize", pageSize+""));
		
		JSONObject entity = null;
		try {
			entity = new JSONObject(
					getPostResult(url, params, handler));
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
	
	/**
	 * 获取疾病详情
	 */
	public JSONObject getJb(Handler handler,String jbid){
		String url = Contants.DEFAULT_IP + "/getJb";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("jbid", jbid));
		
		JSONObject entity = null;
		try {
			entity = new JSONObject(
					getPostResult(url, params, handler));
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
