/*
 * Lists the patients bound to the account and lets the user pick a row, unbind it after
 * confirming, or open JzrbdNoCardActivity to add one. QueryProcessTask loads the list and rebuilds
 * the adapter. UnbindProcessTask sends the selected row's id, and on success myHandler runs the
 * query again. Both tasks write their response into the shared json field, which the unbind button
 * reads to find rows. So after an unbind, json holds the unbind reply until the follow-up query
 * replaces it.
 */
package com.zenrilix.hrzy.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.PatientJsonAdapter;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

/**   
 * @Description:就诊人关联
 */
public class JZRGLActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

    private ListView listView;
    private PatientJsonAdapter adapter;
    protected SweetAlertDialog mProgressDlg;
    private Button bt_bind,bt_unbind;
    /**
     * Message kind used by UnbindProcessTask to report the server reply to myHandler.
     */
    private final int UNBIND = 1;
    /**
     * The last response from either task; the unbind button looks for data.brda in it.
     */
    private JSONObject json;
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {            
                case UNBIND: {
                    Bundle bundle = msg.getData();
                    String ret = bundle.getString("ret");
                    String message = bundle.getString("msg");
                    // On "1" the list is queried again so the removed patient disappears;
                    // otherwise only the server message is shown.
                    if (ret != null && ret.equals("1")) {
                        ToastUtil.showShortMessage(JZRGLActivity.this, message);
                        new QueryProcessTask().execute();
                    } else {
                        ToastUtil.showShortMessage(JZRGLActivity.this, message);
                    }
            }
        }
    }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_jzrgl_activity);

        TitleLayoutEx titleLayoutEx = (TitleLayoutEx) this.findViewById(R.id.layout_head);
        titleLayoutEx.setTitle("就诊人管理");
        titleLayoutEx.setBack();
        titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
        titleLayoutEx.setHome();

        listView = (ListView) this.findViewById(R.id.listView);        
        bt_bind=(Button) this.findViewById(R.id.bt_bind);
        bt_bind.setOnClickListener(this);
        bt_unbind=(Button) this.findViewById(R.id.bt_unbind);
        bt_unbind.setOnClickListener(this);
        
        // One progress dialog is created here. Each QueryProcessTask shows it in onPreExecute and
        // dismisses it in onPostExecute, whether or not data came back.
        mProgressDlg = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mProgressDlg.getProgressHelper().setBarColor(Color.parseColor("#FF78BCE3"));
        mProgressDlg.setTitleText("加载中...");
        mProgressDlg.setCancelable(false);
        mProgressDlg.show();
        new QueryProcessTask().execute();
    } 
    
    @Override
    public void onClick(View v) {
        if(v==bt_bind){
            Intent intent=new Intent(this,JzrbdNoCardActivity.class);        
            startActivityForResult(intent, 0); 
        }else if(v==bt_unbind){
            // Offers unbinding only when data.brda exists and has at least one entry; otherwise a
            // notice says there is nothing to unbind.
            if(json!=null&&json.optJSONObject("data")!=null&&json.optJSONObject("data").optJSONArray("brda")!=null&&json.optJSONObject("data").optJSONArray("brda").length()!=0){
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定取消绑定?")
                .setConfirmText("确定")
                .setCancelText("取消")        
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {    
                        // Sends the "id" of the row at adapter.index, which onItemClick sets
                        // through setIndex.
                        new UnbindProcessTask(sDialog).execute(json.optJSONObject("data").optJSONArray("brda").optJSONObject(adapter.index).optString("id"));
                    }
                })
                .show();
            }else{
                new SweetAlertDialog(this)
                .setTitleText("没有需要解除绑定的用户!")
                .show();
            }
        
        }        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; only RESULT_OK, such as a successful bind in
        // JzrbdNoCardActivity, reloads the list.
        if(resultCode==RESULT_OK){  
            new QueryProcessTask().execute();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        adapter.setIndex(position);
    } 

    ///////////////////////////////////////////////服务请求////////////////////////////////////////////////
    /**
     * @Description:查询请求就诊人信息
     */
    private class QueryProcessTask extends AsyncTask<String, String, JSONObject> {

        public QueryProcessTask() {}

        @Override
        protected JSONObject doInBackground(String... params) {

            UserInfoService userInfoService = new UserInfoService();
            // The second argument is passed as null.
            return userInfoService.getRelMedBindList(JZRGLActivity.this.handlerForRet,null);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            Log.e("brda", String.valueOf(result));
            json=result;
            // A new adapter is built only when the response has data.brda. Otherwise the old
            // adapter and list stay on screen.
            if(json!=null&&json.optJSONObject("data")!=null&&json.optJSONObject("data").has("brda")){
                adapter = new PatientJsonAdapter(JZRGLActivity.this, PatientJsonAdapter.TYPE_LIST);
                adapter.addData(json.optJSONObject("data").optJSONArray("brda"));
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(JZRGLActivity.this);
            }
            mProgressDlg.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDlg.show();
        }       
    }
    
    /**
     * @Description:解除就诊人绑定
     */

    private class UnbindProcessTask extends AsyncTask<String, String, JSONObject> {
        private SweetAlertDialog sDialog;
        public UnbindProcessTask(SweetAlertDialog sDialog) {
            this.sDialog=sDialog;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            UserInfoService userInfoService = new UserInfoService();
            return userInfoService.delRelMedBind(JZRGLActivity.this.handlerForRet, params[0]);
        }
        @Override
        protected void onPostExecute(JSONObject result) {            
            // Replaces the shared json with the unbind reply; the unbind button reads data.brda
            // from json, which this reply is not shown to carry.
            json=result;
            if (json != null) {
                Message msg = new Message();
                msg.what =UNBIND;
                Bundle bundle = new Bundle();
                bundle.putString("ret", json.optString("ret"));
                bundle.putString("msg", json.optString("msg"));
                msg.setData(bundle);
                // Already on the main thread; the message is queued so the refresh runs after this
                // method returns. A null reply posts nothing.
                myHandler.sendMessage(msg);
            }
            // ok is true only for a non-null reply with ret "1". The confirm dialog is turned into
            // a success or error dialog, and its listeners are removed so pressing confirm does
            // not start another unbind.
            boolean ok = json != null && "1".equals(json.optString("ret"));
            
            sDialog.setTitleText(ok ? "解绑成功!" : "解绑失败!")
            .showCancelButton(false)
            .setCancelClickListener(null)
            .setConfirmClickListener(null)
            .changeAlertType(ok ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();            
        }       
    }

}
