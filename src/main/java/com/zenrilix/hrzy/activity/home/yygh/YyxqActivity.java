/*
 * Shows one booking from its intent extras and lets the user cancel it. The cancel button is
 * hidden unless the "ghbz" extra equals "已预约". Pressing it runs ExecQxyy, whose onPreExecute shows
 * a non-cancelable progress dialog. doInBackground calls OrderService.execQxyy with the booking's
 * yyxh. onPostExecute dismisses the dialog, then either toasts success and closes the screen or
 * toasts failure.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONObject;

public class YyxqActivity extends BaseActivity {

    private String ksmc;
    private String brxm;
    private String ysxm;
    private String ghrq;
    private String zblb;
    private String ghbz;
    private String yyxh;
    private Button btn;

    private TextView textKsmcYsxm;
    private TextView textYyrq;
    private TextView textBrxm;
    private TextView textYyxh;
    private TitleLayoutEx titleEx;
    private SweetAlertDialog mSweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_wygh_yyxq_activity);

        titleEx = (TitleLayoutEx) findViewById(R.id.layout_titleex);
        titleEx.setTitle("预约详情");
        titleEx.setBack();
        titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
        titleEx.setHome();

        Intent intent = getIntent();
        ksmc = intent.getStringExtra("ksmc");
        brxm = intent.getStringExtra("brxm");
        ysxm = intent.getStringExtra("ysxm");
        ghrq = intent.getStringExtra("ghrq");
        zblb = intent.getStringExtra("zblb");
        ghbz = intent.getStringExtra("ghbz");
        // yyxh is kept in a field because ExecQxyy reads it when the cancel request is sent.
        yyxh = intent.getStringExtra("yyxh");

        textKsmcYsxm = (TextView) findViewById(R.id.tv_ksmc_ysxm);
        textYyrq = (TextView) findViewById(R.id.tv_yyrq);
        textBrxm = (TextView) findViewById(R.id.tv_brxm);
        textYyxh = (TextView) findViewById(R.id.tv_yyxh);
        btn = (Button) findViewById(R.id.btn_cancelOrder);

        textYyxh.setText(yyxh);
        textKsmcYsxm.setText(ksmc + "-" + ysxm);
        // Date and schedule type are joined with a space, and department and doctor with a hyphen.
        textYyrq.setText(ghrq + " " + zblb);
        textBrxm.setText(brxm);
        // The "ghbz" extra must be present, since equals is called on it. Any status other than
        // "已预约" leaves no way to cancel from this screen.
        if (!ghbz.equals("已预约")) {
            btn.setVisibility(View.GONE);
        }

        // Each click starts a new task. The non-cancelable dialog stays up until onPostExecute
        // dismisses it.
        btn.setOnClickListener(view -> {
            new ExecQxyy().execute();
        });

    }

    private class ExecQxyy extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... strings) {
            OrderService os = new OrderService();
            return os.execQxyy(handlerForRet, yyxh);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            Log.e("qxyy", jsonObject.toString());
            mSweetAlertDialog.dismiss();
            // optInt yields 0 when "ret" is missing or not numeric, so only an explicit 1 counts
            // as a successful cancel.
            int ret = jsonObject.optInt("ret");
            if (ret == 1) {
                Toast.makeText(YyxqActivity.this, "取消成功", Toast.LENGTH_LONG).show();
                // Closing the screen returns the user to the screen that opened it.
                finish();
            } else {
                Toast.makeText(YyxqActivity.this, "取消预约失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(YyxqActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
            mSweetAlertDialog.setTitleText("加载中");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();
        }
    }
}
