/*
 * Fetches the current user's message list and maps each JSON item to a MessageModel.
 * getMessageList posts the stored token through HttpRest and logs the reply as a JSON object. It
 * then passes the raw text to the inherited getResultList with the key "AppMessage". getBaseModel
 * overrides the BaseService hook, converting one JSON object with Gson.
 */
package com.zenrilix.hrzy.service;

import android.util.Log;

import com.MyApplication;
import com.google.gson.Gson;
import com.zenrilix.hrzy.module.MessageModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MessageService extends BaseService<MessageModel> {

    private static final String TAG = MessageService.class.getSimpleName();


    public ResultModel<List<MessageModel>> getMessageList() {
        String url = Contants.DEFAULT_IP + "/getMessageList";

        ArrayList<NameValuePair> params = new ArrayList<>();
        // The token comes from the pref_key_token preference; if none is stored, an empty string
        // is sent.
        params.add(new BasicNameValuePair("token", AppCfg.getInstatce(
                MyApplication.getInstance().getBaseContext()).getString(
                "pref_key_token", "")));

        ResultModel<List<MessageModel>> result = null;
        try {

            String str = HttpRest.postRestStr(url, params);

            // Parsing here also checks the reply. Text that is not a JSON object throws, skips
            // getResultList and leaves the result null, which the caller receives.
            JSONObject obj = new JSONObject(str);

            Log.d(TAG, "obj==" + obj.toString());

            result = getResultList(str, "AppMessage");
        } catch (Exception e) {
            Log.e(TAG, "e", e);
        }

        return result;
    }

    @Override
    protected MessageModel getBaseModel(JSONObject obj) {
        MessageModel msg = null;
        try {
            // A null object yields null, as does a Gson failure, which is only logged.
            if (obj != null) {
                msg = new Gson().fromJson(obj.toString(), MessageModel.class);
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return msg;
    }

}
