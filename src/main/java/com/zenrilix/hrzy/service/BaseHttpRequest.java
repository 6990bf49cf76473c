/*
 * Sends HTTP POST requests with the Apache HttpClient and returns the response body as a string,
 * either as a multipart upload of one file plus text fields or as a URL-encoded form. Every
 * request carries a token read from the app's stored preferences under pref_key_token, falling
 * back to "hrzy" when none is stored. The variants that take a Handler also parse the body as JSON
 * and post an android Message when ret is not "1" or when anything throws; the others only log and
 * return an empty string. Each call builds and shuts down its own client, so calls share no
 * connection state.
 */
package com.zenrilix.hrzy.service;

import android.os.Handler;
import android.os.Message;

import com.MyApplication;
import com.zenrilix.hrzy.sys.AppCfg;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BaseHttpRequest {
    /**
     * Returns the body only for status 200; any other status, or any exception such as a missing
     * file or a network error, yields the empty string. nvps may be null, in which case only the
     * file and token parts are sent.
     */
    protected String getPostResultWithImg(String url,String imgUrl,List<NameValuePair> nvps) {
        String result = "";
        try {
            HttpPost post=new HttpPost(url);
            File pt = new File(imgUrl);
            FileBody fb = new FileBody(pt);
            MultipartEntity reqEntity = new MultipartEntity();

            reqEntity.addPart("out", fb);//文件
            // The token is read at call time, so a token saved just before the call is the one
            // sent; this part uses StringBody's default charset, while the extra fields below are
            // sent as UTF-8.
            StringBody tokenBody = new StringBody(AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","hrzy"));//token
            reqEntity.addPart("token", tokenBody);
            if (nvps!=null){
                for (int i = 0; i < nvps.size(); i++) {
                    // Each pair becomes its own UTF-8 text part named after the pair.
                    StringBody tmpBody = new StringBody(nvps.get(i).getValue(),Charset.forName("UTF-8"));
                    reqEntity.addPart(nvps.get(i).getName(), tmpBody);
                }
            }

            post.setEntity(reqEntity);
            // Unlike getPostResult, no connection or socket timeout is set on this client, so an
            // upload waits as long as the client's defaults allow.
            HttpClient client = new DefaultHttpClient();
            try {
                HttpResponse response = client.execute(post);
                if (null != response
                        && response.getStatusLine().getStatusCode() == 200)
                    result = EntityUtils.toString(response.getEntity());
            } finally {
                // Placed in finally so the connection manager is released even when execute or
                // reading the body throws.
                client.getConnectionManager().shutdown();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    };
    /**
     * Same upload as above, but failures are reported through handler; nvps is expected to be a
     * list, possibly empty.
     */
    protected String getPostResultWithImg(String url,String imgUrl,List<NameValuePair> nvps,final Handler handler) {
        String result = "";
        HttpClient client = null;
        try {
            HttpPost post=new HttpPost(url);
            File pt = new File(imgUrl);
            FileBody fb = new FileBody(pt);
            MultipartEntity reqEntity = new MultipartEntity();

            reqEntity.addPart("out", fb);//文件
            StringBody tokenBody = new StringBody(AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","hrzy"));//token
            reqEntity.addPart("token", tokenBody);
            for (int i = 0; i < nvps.size(); i++) {
                StringBody tmpBody = new StringBody(nvps.get(i).getValue(),Charset.forName("UTF-8"));
                reqEntity.addPart(nvps.get(i).getName(), tmpBody);
            }

            post.setEntity(reqEntity);
            client = new DefaultHttpClient();
            HttpResponse response = client.execute(post);
            if (null != response
                    && response.getStatusLine().getStatusCode() == 200){
                result = EntityUtils.toString(response.getEntity());
                // Accepts the top-level ret as the string "1" or the number 1. On success
                // handler gets nothing and the raw body is returned.
                JSONObject json = new JSONObject(result);
                if ("1".equals(json.optString("ret"))){
                    return result;
                }
                // Reached when ret is anything but "1": a body {"ret":"-2","msg":"expired"} sends
                // what=-2 and obj="expired", and the body is still returned. A missing or
                // non-numeric ret gives what=0 through optInt.
                Message message = Message.obtain();
                message.obj = json.opt("msg");
                message.what = json.optInt("ret");
                handler.sendMessage(message);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a body that is not JSON, is reported as what=0 with a
            // generic retry message; result may already hold the body if the failure came after it
            // was read.
            Message message = Message.obtain();
            message.obj = "系统异常,请稍后再试";
            message.what = 0;
            handler.sendMessage(message);
        } finally {
            // client is still null if the exception came before it was built; this finally also
            // runs after the early return on success.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return result;
    };

    /**
     * Form-encoded POST with 15-second connect and read timeouts. The token pair is appended to
     * the caller's own list, not a copy, and a null list is replaced by a new one. Returns the
     * body for status 200, and the empty string otherwise or on any exception.
     */
    protected String getPostResult(String url,List<NameValuePair> nvps) {
        String result = "";
        HttpClient client = null;
        try {
            if (nvps==null){
                nvps = new ArrayList<>();
            }
            nvps.add(new BasicNameValuePair("token",AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","hrzy")));
            client = new DefaultHttpClient();
            // 15000 ms is the wait allowed for opening the connection; the next setting caps the
            // wait for data on the socket.
            client.getParams().setParameter("http.connection.timeout", 15000);
            // 请求超时--设置请求超时时间
            client.getParams().setParameter("http.socket.timeout", 15000);

            HttpPost httpPost = new HttpPost(url);
            HttpEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
            httpPost.setEntity(entity);
            HttpResponse response = client.execute(httpPost); // 执行客户端支持的 Http 方法，该方法返回一个HttpResponse对象，其中封装了 Web 服务器返回的内容

            if (null != response
                    && response.getStatusLine().getStatusCode() == 200)
                result = EntityUtils.toString(response.getEntity());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return result;
    };
    /**
     * Form POST as above, reporting through handler like the upload variant: ret "1" returns the
     * body without a message, any other ret posts what=ret and obj=msg, and exceptions post
     * what=0. A non-200 status posts nothing and returns the empty string.
     */
    protected String getPostResult(String url,List<NameValuePair> nvps,final Handler handler) {
        String result = "";
        HttpClient client = null;
        try {
            if (nvps==null){
                nvps = new ArrayList<>();
            }
            nvps.add(new BasicNameValuePair("token",AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token","hrzy")));
            client = new DefaultHttpClient();
            client.getParams().setParameter("http.connection.timeout", 15000);
            // 请求超时--设置请求超时时间
            client.getParams().setParameter("http.socket.timeout", 15000);

            HttpPost httpPost = new HttpPost(url);
            HttpEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
            httpPost.setEntity(entity);
            HttpResponse response = client.execute(httpPost); // 执行客户端支持的 Http 方法，该方法返回一个HttpResponse对象，其中封装了 Web 服务器返回的内容

            if (null != response
                    && response.getStatusLine().getStatusCode() == 200){
                result = EntityUtils.toString(response.getEntity());
                JSONObject json = new JSONObject(result);
                if ("1".equals(json.optString("ret"))){
                    return result;
                }
                Message message = Message.obtain();
                message.obj = json.opt("msg");
                message.what = json.optInt("ret");
                handler.sendMessage(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.obj = "系统异常,请稍后再试";
            message.what = 0;
            handler.sendMessage(message);
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return result;
    };

    /**
     * 在各种请求发生异常时，返回一个false的返回信息
     * @return
     */
    protected JSONObject getEmptyJSON() {
        // Gives the same ret and message text that the handler variants send on exceptions, as a
        // JSONObject; the literal is fixed, so null comes back only if parsing it fails.
        JSONObject object = null;
        try {
            object = new JSONObject("{\"ret\":\"0\",\"msg\":\"系统异常,请稍后再试\"}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
