/*
 * Lets the user pick one of the patients bound to the account, fill in the name and phone fields,
 * and open the booking records for those values. YYRegistrationList reloads the patient list on
 * every onResume and on every onActivityResult. It shows myDialog, calls
 * ProfileService.getRelMedBindList off the UI thread, and on the UI thread installs a new
 * PatientAdapter with a listOnItemClick handler. Tapping a row copies that patient's getBrxm and
 * getYldh into the two EditTexts. The query button passes whatever the fields hold to YyjlActivity
 * as the "name" and "password" extras.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.PatientAdapter;
import com.zenrilix.hrzy.module.PatientModel;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.service.ProfileService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YylsActivity extends BaseActivity {

    /**
     * Holds the phone number, which the query button sends to YyjlActivity as the "password"
     * extra.
     */
    private EditText fragmentPassword;// 手机号码
    private EditText fragmentRegistrationName;// 就诊人
    private Button fragmentSubscribeBtn;// 预约记录
    private ListView listView;


    private HomeService homeService;
    private String name;
    private String password;
    private RelativeLayout fragmentSex;
    private PatientAdapter adapter;
    /**
     * Backing list for the adapter; listOnItemClick indexes into it, so it is replaced together
     * with the adapter after each load.
     */
    private List<PatientModel> patients;
    private ProgressDialog myDialog;

    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private TitleLayoutEx titleEx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_wygh_xzjzr_activity);
        // The dialog is shared by every reload. It is shown in onPreExecute and dismissed in
        // onPostExecute, and setCancelable(false) keeps it up until the load finishes.
        myDialog = new ProgressDialog(YylsActivity.this);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setTitle(R.string.home_doctor_subsribe_number_title);
        myDialog.setMessage(getResources().getString(
                R.string.home_doctor_subsribe_number_tip));
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(false);


        titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
        titleEx.setTitle("预约记录");
        titleEx.setBack();
        titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
        titleEx.setHome();

        fragmentRegistrationName = (EditText) findViewById(R.id.fragmentRegistrationName);
        fragmentPassword = (EditText) findViewById(R.id.fragmentMobile);

        fragmentSubscribeBtn = (Button) findViewById(R.id.fragmentSubscribeBtn);
        listView = (ListView) findViewById(R.id.fragmentregistrationList);
        fragmentSex = (RelativeLayout) findViewById(R.id.fragmentSex);
        // Hides two views of this layout: the sex row and the fragment_doctor_src view.
        fragmentSex.setVisibility(View.GONE);
        findViewById(R.id.fragment_doctor_src).setVisibility( View.GONE);

        fragmentSubscribeBtn.setText("查询");
        fragmentSubscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read and trimmed at click time, so they may have been typed by
                // the user or filled in by a list tap.
                Intent intent = new Intent();
                intent.setClass(YylsActivity.this, YyjlActivity.class);
                intent.putExtra("name", fragmentRegistrationName.getText()
                        .toString().trim());
                intent.putExtra("password", fragmentPassword.getText().toString().trim());
                startActivity(intent);

            }
        });

    }

    /**
     * onResume also follows onCreate, so this covers the first load. It also reloads the list
     * whenever the user returns from YyjlActivity.
     */
    @Override
    protected void onResume() {
        //刷新UI
        YYRegistrationList yYregistrationList = new YYRegistrationList();
        yYregistrationList.execute();

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //刷新listview
        YYRegistrationList yYregistrationList = new YYRegistrationList();
        yYregistrationList.execute();
    }

    // 加载就诊人信息
    private class YYRegistrationList extends AsyncTask<String, String, String> {
        ProfileService service = new ProfileService();
        /**
         * Filled in doInBackground. It stays null when the service returns no data.
         */
        private List<PatientModel> loaded;

        public YYRegistrationList() {
        }

        @Override
        protected String doInBackground(String... params) {
            // This writes the task field from the background thread. onPostExecute reads it on
            // the UI thread after this returns.
            loaded = service.getRelMedBindList(handlerForRet).getData();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            myDialog.dismiss();
            // On a null result the previous adapter and patient list stay in place, and only the
            // dialog is dismissed.
            if (loaded != null) {
                patients = loaded;
                adapter = new PatientAdapter(YylsActivity.this, PatientAdapter.TYPE_LIST);
                adapter.addData(patients);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new listOnItemClick());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myDialog.show();
        }

    }


    /**
     * Highlights the tapped patient and writes its name and phone into the fields, overwriting
     * anything typed there.
     */
    public class listOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            adapter.setIndex(position);
            // The row is read back through adapter.index after setIndex(position), so the
            // adapter's stored index decides which patient fills the fields.
            fragmentRegistrationName.setText(patients.get(adapter.index).getBrxm());
            fragmentPassword.setText(patients.get(adapter.index).getYldh());
            name = fragmentRegistrationName.getText().toString().trim();
            password = fragmentPassword.getText().toString().trim();
        }

    }

}
