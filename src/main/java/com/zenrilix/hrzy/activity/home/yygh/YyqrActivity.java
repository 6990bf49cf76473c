/*
 * Confirms a registration before it is sent. The screen shows the booking details passed in the
 * "ht" map extra, lets the user switch the SMS notice flag, and submits the booking. onCreate must
 * call init() before the setText calls, because the view fields are null until then. The submit
 * button copies the current hyid, brxm, mobile, brxb, brid and dxtz into a HomeRegistrationTask.
 * That task calls HomeService.reservation with the stored token and stores the reply in
 * listNameTwo. On the UI thread the reply is shown as an alert, and on success the alert's button
 * opens YyjlActivity with the patient's name and phone.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.util.DialogUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

public class YyqrActivity extends BaseActivity {
    private HomeService homeService;
    private ArrayList<HashMap<String, String>> listName = new ArrayList<HashMap<String, String>>();
    /**
     * Reply from the reservation call, replaced on each submit. Only element 0 is read, through
     * its "ret" and "msg" keys.
     */
    private ArrayList<HashMap<String, String>> listNameTwo = new ArrayList<HashMap<String, String>>();

    private TextView ysxm;
    private TextView hyks;
    private TextView ksdz;
    private TextView jzxh;
    private TextView jzsj;
    private TextView phone;
    private TextView card;
    private TextView name;
    private TextView dxtz_ts;
    private ImageView img_dxtz;

    private Button btn;

    private String hyid;
    private String brxm;
    private String mobile;
    private String brid;
    private String brxb;
    /**
     * SMS notice flag sent with the booking: "1" means on, "0" means off. It starts at "1" and the
     * icon click listener flips it.
     */
    private String dxtz = "1";
    private ProgressDialog myDialog;
    private TitleLayoutEx titleEx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghqractivity);
        myDialog = new ProgressDialog(YyqrActivity.this);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setTitle(R.string.home_department_title);
        myDialog.setMessage(getResources()
                .getString(R.string.home_department_tip));
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(false);
        init();
        Intent intent = getIntent();
        // The "ht" extra must be present. Its "jzrxm", "jzrdh" and "jzkh" entries are dereferenced
        // or used directly, so it must be a HashMap<String, String>.
        ht = (HashMap<String, String>) intent.getSerializableExtra("ht");
        brxm = ht.get("jzrxm");
        mobile = ht.get("jzrdh");
        hyid = intent.getStringExtra("hyid");
        brid = intent.getStringExtra("brid");
        brxb = intent.getStringExtra("brxb");

        titleEx = (TitleLayoutEx) findViewById(R.id.fragment_ghqr_head);
        titleEx.setTitle("挂号确认");
        titleEx.setBack();
        titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
        titleEx.setHome();

        titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
        titleEx.setHome();

        // Department and doctor names are joined with no separator between them. The visit date
        // and time get a single space.
        ysxm.setText(ht.get("ksmc") + ht.get("ysxm"));
        jzsj.setText(ht.get("gzrq") + " " + ht.get("jzsj"));
        name.setText(ht.get("jzrxm"));
        jzxh.setText(ht.get("jzxh"));
        ksdz.setText(ht.get("ksdz"));
        hyks.setText(ht.get("hyks"));
        phone.setText(ht.get("jzrdh"));
        String kh = ht.get("jzkh");
        // Card numbers are masked to the last four digits, for example "6222001234" becomes
        // "****1234". This needs at least four characters. brid is kept for card bookings and
        // cleared for "无卡预约" bookings.
        if (!kh.equals("无卡预约")) {
            kh = "****" + kh.substring(kh.length() - 4);
        } else {
            brid = null;
        }
        card.setText(kh);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task receives copies of the values at click time, so toggling dxtz
                // afterwards does not change a request already started. The argument order puts
                // brxb before brid, which matches the constructor.
                HomeRegistrationTask task = new HomeRegistrationTask(hyid, brxm, mobile, brxb, brid, dxtz);
                task.execute();
            }
        });

        img_dxtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag, the icon and the label together, so the three always
                // stay in step.
                if (dxtz.equals("1")) {
                    img_dxtz.setBackgroundResource(R.drawable.close_icon);
                    dxtz = "0";
                    dxtz_ts.setText("关闭");
                } else {
                    img_dxtz.setBackgroundResource(R.drawable.open_icon);
                    dxtz = "1";
                    dxtz_ts.setText("打开");
                }
            }
        });
    }

    /**
     * Instance initializer value. It runs before onCreate, and onCreate replaces it with the map
     * from the intent.
     */
    private HashMap<String, String> ht = new HashMap<String, String>();

    /**
     * 初始化界面控件
     */
    private void init() {
        ysxm = (TextView) findViewById(R.id.fragment_ghqr_ysxm);
        hyks = (TextView) findViewById(R.id.fragment_ghqr_hyks);
        ksdz = (TextView) findViewById(R.id.fragment_ghqr_ksdz);
        jzxh = (TextView) findViewById(R.id.fragment_ghqr_jzxh);
        jzsj = (TextView) findViewById(R.id.fragment_ghqr_jzsj);
        phone = (TextView) findViewById(R.id.fragment_ghqr_phone);
        card = (TextView) findViewById(R.id.fragment_ghqr_card);
        name = (TextView) findViewById(R.id.fragment_ghqr_ghry);
        dxtz_ts = (TextView) findViewById(R.id.fragment_ghqr_dxtz_ts);
        img_dxtz = (ImageView) findViewById(R.id.fragment_ghqr_dxtz);

        btn = (Button) findViewById(R.id.fragment_ghqr_btn);
    }

    // 预约
    private class HomeRegistrationTask extends AsyncTask<String, String, String> {

        /**
         * These fields shadow the activity's fields of the same names, so doInBackground and the
         * success handler use the copies made at click time.
         */
        private String hyid;
        private String brxm;
        private String mobile;
        private String brid;
        private String brxb;
        private String dxtz;

        private OrderService orderService;

        public HomeRegistrationTask(String hyid, String brxm, String mobile,
                                    String brxb, String brid, String dxtz) {
            this.hyid = hyid;
            this.brxm = brxm;
            this.mobile = mobile;
            this.brid = brid;
            this.brxb = brxb;
            this.dxtz = dxtz;
        }

        @Override
        protected String doInBackground(String... params) {
            orderService = new OrderService();
            // The token comes from AppCfg under "pref_key_token", defaulting to "" when none is
            // stored. The other arguments follow reservation's order: hyid, brxm, mobile, brxb,
            // brid, dxtz, handler.
            listNameTwo = new HomeService().reservation(AppCfg.getInstatce(YyqrActivity.this).getString("pref_key_token", ""),
                    hyid, brxm, mobile, brxb, brid, dxtz, handlerForRet);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            myDialog.dismiss();
            // A null or empty reply only dismisses the dialog and shows nothing. Success is the
            // string "1" under "ret" in the first map; any other value shows "msg" in a plain
            // alert.
            if (listNameTwo != null && !listNameTwo.isEmpty()) {
                if (listNameTwo.get(0).get("ret").equals("1")) {
                    DialogUtil.showAlertDialogWithBtnEvent(YyqrActivity.this, "提示",
                            listNameTwo.get(0).get("msg"),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    Intent intent = new Intent();
                                    intent.setClass(YyqrActivity.this,
                                            YyjlActivity.class);
                                    intent.putExtra("name", brxm);
                                    // YyjlActivity receives the patient name, plus the phone under
                                    // "password". This matches the query button on the
                                    // patient-selection screen.
                                    intent.putExtra("password", YyqrActivity.this.mobile);
                                    dialog.dismiss();
                                    startActivity(intent);

                                }
                            });
                } else {
                    DialogUtil.showAlertDialog(YyqrActivity.this, "提示",
                            listNameTwo.get(0).get("msg"));
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myDialog.show();
        }

    }

}
