/*
 * Sends form or multipart POST requests through the Apache HTTP client and returns the reply body
 * as text. Each public method builds an entity and hands it to post, which makes a new client for
 * each call and shuts it down afterwards. A failing call is printed and gives "", or whatever
 * reply was already read. The handler overload also parses the reply as JSON and reports a ret
 * other than 1 to the handler.
 */
package com.zenrilix.hrzy.util;

import android.os.Handler;
import android.os.Message;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts to the server as the callers give it: they add the token themselves. A failed request
 * returns "".
 */
public class HttpRest {
	private static String post(String url, HttpEntity entity) throws Exception {
		HttpClient client = new DefaultHttpClient();
		try {
			// Both the connect and the read timeout are 15 seconds, given in milliseconds.
			client.getParams().setParameter("http.connection.timeout", 15000);
			client.getParams().setParameter("http.socket.timeout", 15000);
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			return "";
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public static String postRestStr(String url, List<NameValuePair> params) {
		try {
			return post(url, new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** As above; a reply whose ret is not 1 goes to handler as what = ret, obj = msg. */
	public static String postRestStr(String url, List<NameValuePair> params, Handler handler) {
		String result = "";
		try {
			result = post(url, new UrlEncodedFormEntity(params, "UTF-8"));
			// An empty or non-JSON reply makes this throw, so the catch sends what 0 with the
			// generic message and the raw reply is still returned.
			JSONObject json = new JSONObject(result);
			if (!"1".equals(json.optString("ret"))) {
				// optString lets ret arrive as the number 1 or the text "1"; a reply {ret:2,
				// msg:"x"} sends what 2 and obj "x".
				handler.sendMessage(Message.obtain(handler, json.optInt("ret"), json.opt("msg")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(Message.obtain(handler, 0, "系统异常,请稍后再试"));
		}
		return result;
	}

	/** Multipart post of file as the part partName, beside each {name, value} of formParams. */
	public static String postFileRestNew(String url, String[][] formParams, FileBody file, String partName) {
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart(partName, file);
			for (String[] param : formParams) {
				// Each row must hold at least two entries; a shorter row throws and the method
				// returns "".
				entity.addPart(param[0], new StringBody(param[1], Charset.forName("UTF-8")));
			}
			return post(url, entity);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
