/*
 * Changes the account's login name, a mobile number, using an SMS code. The code button checks the
 * number's length, locks itself behind a 60-second countdown and sends VerifyProcessTask. The
 * submit button checks the code's length and runs XGSJTask with the password, code and the number
 * captured when the code was requested. Both tasks share the mDialog field: each creates it in
 * onPreExecute, then dismisses and nulls it in onPostExecute.
 */
package com.zenrilix.hrzy.activity.my;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.MyApplication;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

public class XGSJActivity extends BaseActivity
{
    private TitleLayoutEx titleLayoutEx;
    private EditText yhm, mm, yzm;
    private Button hqyzm, btn;

    private ProgressDialog mDialog;

    private String newUserName;

    private String password, code;

    /**
     * Runs for 60000 ms and ticks every 1000 ms; the label shows whole seconds left by integer
     * division, e.g. 45500 ms gives 45.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
            hqyzm.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish()
        {
            // Restores the enabled look and label set aside when the code was requested.
            hqyzm.setEnabled(true);
            hqyzm.setText("获取验证码");
            hqyzm.setBackgroundResource(R.drawable.register_btn);
            hqyzm.setTextColor(hqyzm.getResources().getColor(R.color.white));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_xgsj_activity);
        titleLayoutEx = (TitleLayoutEx) findViewById(R.id.xgsj_head);
        titleLayoutEx.setTitle("重置账号");
        titleLayoutEx.setBack();
        titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
        titleLayoutEx.setHome();

        yhm = (EditText) findViewById(R.id.xgsj_yhm);
        mm = (EditText) findViewById(R.id.xgsj_mm);
        yzm = (EditText) findViewById(R.id.xgsj_yzm);
        hqyzm = (Button) findViewById(R.id.xgsj_hqyzm);
        btn = (Button) findViewById(R.id.xgsj_btn);

        hqyzm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String number = yhm.getText().toString().trim();
                // Only the length is checked: any 11 characters, digits or not, pass.
                if (number.length() != 11)
                {
                    Toast.makeText(XGSJActivity.this, "请输入有效的手机号码", Toast.LENGTH_LONG).show();
                } else
                {
                    // The button is disabled before the request is sent, so it stays locked for
                    // the full countdown even if sending fails.
                    hqyzm.setEnabled(false);
                    hqyzm.setBackgroundResource(R.drawable.register_btn_flase);
                    hqyzm.setTextColor(hqyzm.getResources().getColor(R.color.zcyzm));
                    timer.start();
                    // This is the only place newUserName is set, so submit uses the number from
                    // the last code request, not the current contents of yhm.
                    newUserName = number;
                    VerifyProcessTask task = new VerifyProcessTask(newUserName);
                    task.execute();
                }
            }
        });

        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                password = mm.getText().toString().trim();
                code = yzm.getText().toString().trim();
                // The code must be exactly 4 characters; the password is not checked here.
                if (code.length() != 4)
                {
                    ToastUtil.showShortMessage(XGSJActivity.this, "请输入验证码");
                } else
                {
                    XGSJTask x = new XGSJTask(password, newUserName, code);
                    x.execute();
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Stops the countdown so it no longer updates the button after the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private class VerifyProcessTask extends AsyncTask<String, String, String>
    {

        String mobile;
        JSONObject json;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            mDialog = new ProgressDialog(XGSJActivity.this);
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setIndeterminate(false);
            mDialog.setCancelable(false);
            mDialog.setTitle("加载中");
            mDialog.setMessage("正在发送验证短信,请稍后...");
            mDialog.show();
        }

        public VerifyProcessTask(String mobile)
        {
            this.mobile = mobile;
        }

        @Override
        protected String doInBackground(String... params)
        {
            UserInfoService userInfoService = new UserInfoService();
            json = userInfoService.addsmscode(mobile, "1", handlerForRet);
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            mDialog.dismiss();
            // Only a ret of "1" shows a toast; the countdown keeps running either way.
            if (json.optString("ret").equals("1"))
            {
                ToastUtil.showShortMessage(XGSJActivity.this, "发送成功");
            }
            mDialog = null;
        }
    }

    private class XGSJTask extends AsyncTask<String, String, String>
    {
        /**
         * The task takes its own copies at construction, so later edits to the activity fields do
         * not change a request already under way.
         */
        String password, newUserName, code;
        JSONObject json;

        public XGSJTask(String password, String newUserName, String code)
        {
            this.password = password;
            this.newUserName = newUserName;
            this.code = code;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            mDialog = new ProgressDialog(XGSJActivity.this);
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setIndeterminate(false);
            mDialog.setCancelable(false);
            mDialog.setTitle("提示");
            mDialog.setMessage("正在重置账户,请稍后...");
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            UserInfoService userinfoService = new UserInfoService();
            json = userinfoService.userNameChange(newUserName, password, code, handlerForRet);
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            mDialog.dismiss();
            if (json.optString("ret").equals("1"))
            {
                ToastUtil.showShortMessage(XGSJActivity.this, "修改成功");
                // The new name is written to both the preference and the app-wide field, so stored
                // login and in-memory state stay in step.
                AppCfg.getInstatce(XGSJActivity.this).setValue("pref_key_login_name", newUserName);
                MyApplication.getInstance().USER_LOGIN_NAME = newUserName;
                finish();
            }
            mDialog = null;
        }
    }
}
