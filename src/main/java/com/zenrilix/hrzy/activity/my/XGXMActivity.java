/*
 * Edits the user's real name. The field is pre-filled from the launching intent's "name" extra. On
 * submit, the screen shows a dialog built once in onCreate and runs XGXMTask, which calls
 * editOneUser on a background thread. When ret is "1", the name is stored as the nickName
 * preference and the screen finishes with RESULT_OK.
 */
package com.zenrilix.hrzy.activity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

public class XGXMActivity extends BaseActivity
{
    private TitleLayoutEx titleLayoutEx;
    private EditText name;
    private Button btn;
    private String realName;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_xgxm_avtivity);

        name = (EditText) findViewById(R.id.xgxm_name);
        btn = (Button) findViewById(R.id.xgxm_btn);
        // Built once and reused: each click shows it and each task's onPostExecute dismisses it.
        mDialog = new ProgressDialog(XGXMActivity.this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setTitle(R.string.loading_title);
        mDialog.setMessage(getResources().getString(R.string.loading_tip));
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);

        titleLayoutEx = (TitleLayoutEx) findViewById(R.id.xgxm_head);
        titleLayoutEx.setTitle("修改姓名");
        titleLayoutEx.setBack();
        titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
        titleLayoutEx.setHome();

        Intent intent = getIntent();
        String names = intent.getStringExtra("name");
        name.setText(names);

        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No validation is done, so an empty trimmed name is sent as is.
                realName = name.getText().toString().trim();
                mDialog.show();
                XGXMTask xgxmTask = new XGXMTask(realName);
                xgxmTask.execute();
            }
        });

    }

    private class XGXMTask extends AsyncTask<String, String, String>
    {
        String realName;
        JSONObject json;

        public XGXMTask(String realName)
        {
            this.realName = realName;
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            UserInfoService userInfoService = new UserInfoService();
            json = userInfoService
                    .editOneUser(realName, handlerForRet);
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            mDialog.dismiss();

            // On any reply other than "1" the dialog closes and the screen stays open with no
            // message.
            if (json.optString("ret").equals("1"))
            {
                AppCfg.getInstatce(XGXMActivity.this).setValue("nickName", realName);
                // The result carries the launching intent, whose "name" extra is still the old
                // value; the new name is kept only in the nickName preference.
                setResult(RESULT_OK, getIntent());
                finish();
            }

        }

    }

}
