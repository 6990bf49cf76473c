/*
 * Shows the list of health notifications and opens a detail screen for the tapped one. onCreate
 * builds the spinner dialog and starts GetMessageListTask. The task shows the dialog, fetches
 * messages from MessageService on a worker thread and stores them in the shared messages field. It
 * then fills the adapter on the main thread and dismisses the dialog. The activity registers
 * itself as the item click listener only after a non-empty list has loaded, so onItemClick only
 * ever sees loaded MessageModel rows.
 */
package com.zenrilix.hrzy.activity.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.home.bgcx.JcbgxqActivity;
import com.zenrilix.hrzy.activity.home.bgcx.JybgxqActivity;
import com.zenrilix.hrzy.activity.service.RatingActivity;
import com.zenrilix.hrzy.adapter.ListViewMessageAdapter;
import com.zenrilix.hrzy.module.MessageModel;
import com.zenrilix.hrzy.service.MessageService;
import com.zenrilix.hrzy.util.DialogUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.List;

public class JktzActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private List<MessageModel> messages;
    private Context mContext;
    private ListViewMessageAdapter adapter;
    /**
     * Created in onCreate before the task runs, because the task's onPreExecute calls show on it
     * and onPostExecute dismisses it.
     */
    protected Dialog mProgressDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_jktz_activity);

        mContext = this;
        TitleLayoutEx titleLayout = (TitleLayoutEx) findViewById(R.id.layout_head);
        listView = (ListView) findViewById(R.id.listView);
        titleLayout.setTitle("健康通知");
        titleLayout.setBack();
        titleLayout.setHome();

        // The dialog must exist before execute, since onPreExecute runs at once on the main thread
        // and calls show on it.
        mProgressDlg = DialogUtil.showSpinnerProgressDialog(JktzActivity.this, "载入中", "请稍后......");
        new GetMessageListTask().execute();
    }

    /**
     * Routes by trimmed type: "1" opens rating with remark as int jlid, "2" or "3" the lab report
     * with remark as its bgid, "4" the exam report with remark as its bgid; other types do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        MessageModel model = (MessageModel) arg0.getItemAtPosition(arg2);
        String type = model.getType();
        Intent intent = new Intent();
        /* 满意度评价，remark=jlid */
        if (type.trim().equals("1")) {
            Bundle bd = new Bundle();
            // For type 1 the remark must hold a decimal integer, because parseInt throws
            // NumberFormatException on anything else.
            bd.putInt("jlid", Integer.parseInt(model.getRemark()));
            intent.putExtras(bd);
            intent.setClass(mContext, RatingActivity.class);
            mContext.startActivity(intent);
        } else if (type.trim().equals("2") || type.trim().equals("3")) {
            intent.putExtra("bgid", model.getRemark());
            intent.putExtra("mc", "检验报告");
            intent.setClass(mContext, JybgxqActivity.class);
            mContext.startActivity(intent);
        } else if (type.trim().equals("4")) {
            intent.putExtra("bgid", model.getRemark());
            intent.putExtra("mc", "检查报告");
            intent.setClass(mContext, JcbgxqActivity.class);
            mContext.startActivity(intent);
        }
    }

    private class GetMessageListTask extends AsyncTask<String, String, String> {

        MessageService service = new MessageService();

        public GetMessageListTask() {

        }

        @Override
        protected String doInBackground(String... arg0) {
            // Runs on the worker thread and writes the activity field directly; onPostExecute
            // reads it afterwards on the main thread.
            messages = service.getMessageList().getData();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // On a null or empty result the list keeps no adapter and no click listener, so the
            // screen stays blank and nothing is tappable.
            if (messages != null && messages.size() > 0) {
                adapter = new ListViewMessageAdapter(JktzActivity.this);
                adapter.addData(messages);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(JktzActivity.this);
            }
            // Dismissed whether or not any messages arrived, so the spinner never stays up after
            // the fetch returns.
            mProgressDlg.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDlg.show();
        }

    }

}
