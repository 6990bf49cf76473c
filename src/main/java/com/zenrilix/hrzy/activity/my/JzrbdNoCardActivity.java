/*
 * Form for binding a patient by name, phone and visit number. Two tabs pick the visit type, stored
 * in type as 1 or 2 (TYPE_MZ or TYPE_ZY). checkInput reads the fields into brxm, sjhm and jzhm,
 * which the bind button then sends with the type through BindTask to saveRelMedBind2. A numeric
 * "ret" of 1 sets RESULT_OK and closes the screen, and JZRGLActivity reloads its list on that
 * result.
 */
package com.zenrilix.hrzy.activity.my;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.trinea.android.common.util.StringUtils;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

/**
 * 类描述：就诊人绑定
 * 
 */
public class JzrbdNoCardActivity extends BaseActivity implements View.OnClickListener {

    private SweetAlertDialog mSweetDialog;
    private TitleLayoutEx titleLayoutEx;

    private TextView tvMzbd;
    private TextView tvZybd;
    private Button btnBind;
    private EditText etBrxm;
    private EditText etSjhm;
    private EditText etJzhm;

    private String brxm;
    private String sjhm;
    private String jzhm;

    /**
     * Starts as TYPE_MZ, so binding without touching a tab sends "1".
     */
    private int type = 1;// 门诊或住院
    private static final int TYPE_MZ = 1;
    private static final int TYPE_ZY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_jzrgl_jzrbd_nocard);
        init();

        tvMzbd.setOnClickListener(this);
        tvZybd.setOnClickListener(this);
        btnBind.setOnClickListener(this);
    }

    private void init() {
        titleLayoutEx = (TitleLayoutEx) this.findViewById(R.id.layout_head);
        titleLayoutEx.setTitle("就诊人绑定");
        titleLayoutEx.setBack();
        titleLayoutEx.setHome();

        // One progress dialog is reused: each BindTask shows it before the request and dismisses
        // it afterwards.
        mSweetDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mSweetDialog.setTitleText("绑定中...");

        tvMzbd = (TextView) this.findViewById(R.id.tv_mzbd);
        tvZybd = (TextView) this.findViewById(R.id.tv_zybd);

        btnBind = (Button) this.findViewById(R.id.btn_bind);
        etBrxm = (EditText) this.findViewById(R.id.et_brxm);
        etSjhm = (EditText) this.findViewById(R.id.et_sjhm);
        etJzhm = (EditText) this.findViewById(R.id.et_jzhm);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        String zyhm = "请输入住院号码";
        String mzhm = "请输入门诊号码";
        final int APIVERSION = Build.VERSION.SDK_INT;
        // Each tab marks itself checked and the other unchecked, changes the hint of the number
        // field, and sets type; the fields are not cleared.
        if (v == tvMzbd) {
            if (APIVERSION < 16) {
                tvMzbd.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_btn_left_checked));
                tvZybd.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_btn_right_uncheck));
            } else {
                tvMzbd.setBackground(getResources().getDrawable(R.drawable.blue_btn_left_checked));
                tvZybd.setBackground(getResources().getDrawable(R.drawable.blue_btn_right_uncheck));
            }
            tvMzbd.setTextColor(Color.WHITE);
            tvZybd.setTextColor(getResources().getColor(R.color.blue_select_btn));
            etJzhm.setHint(mzhm);
            type = TYPE_MZ;
        } else if (v == tvZybd) {
            if (APIVERSION < 16) {
                tvMzbd.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_btn_left_uncheck));
                tvZybd.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_btn_right_checked));
            } else {
                tvMzbd.setBackground(getResources().getDrawable(R.drawable.blue_btn_left_uncheck));
                tvZybd.setBackground(getResources().getDrawable(R.drawable.blue_btn_right_checked));
            }
            tvMzbd.setTextColor(getResources().getColor(R.color.blue_select_btn));
            tvZybd.setTextColor(Color.WHITE);
            etJzhm.setHint(zyhm);
            type = TYPE_ZY;
        } else if (v == btnBind) {
            if (checkInput(type)) {
                // Works only after checkInput has filled brxm, sjhm and jzhm; type becomes the
                // string "1" or "2" as the fourth parameter.
                new BindTask().execute(brxm, sjhm, jzhm,type+"");
            } else {
                new SweetAlertDialog(this).setTitleText("绑定信息不能有空").show();
            }
        }
    }

    /**
     * 判断绑定信息是否填写完整：病人姓名和手机号都已填写，或已填写就诊号码
     */
    private boolean checkInput(int type) {
        // Trims and stores each field. The input passes if name and phone are both filled, or if
        // the number is filled, e.g. name "A" with an empty phone and number fails, while only a
        // number passes.
        brxm = etBrxm.getText().toString().trim();
        sjhm = etSjhm.getText().toString().trim();
        jzhm = etJzhm.getText().toString().trim();

        if ((!StringUtils.isBlank(brxm) && !StringUtils.isBlank(sjhm)) || !StringUtils.isBlank(jzhm)) {
            return true;
        }
        return false;
    }

    private class BindTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            // Parameters arrive in the order name, phone, number, type, as passed in onClick.
            return new UserInfoService().saveRelMedBind2(handlerForRet, params[0], params[1], params[2],params[3]);
        }

        @Override
        protected void onPreExecute() {
            mSweetDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            Log.e("jzrbd", result.toString());
            mSweetDialog.dismiss();
            // optInt turns a numeric string into a number, so ret given as 1 or "1" counts as
            // success. Any other value closes the dialog and leaves the form open with no message.
            if (result.optInt("ret") == 1) {
                JzrbdNoCardActivity.this.setResult(RESULT_OK);
                finish();
            }
            super.onPostExecute(result);
        }
    }
}
