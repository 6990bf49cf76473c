/*
 * Stand-in for the Easemob UI kit's confirm screen: shows "msg", and returns RESULT_OK when
 * confirmed.
 */
package com.easemob.chatui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		if (!getIntent().getBooleanExtra("titleIsCancel", false)) {
			setTitle("提示");
		}
		TextView msg = new TextView(this);
		msg.setText(getIntent().getStringExtra("msg"));
		root.addView(msg);
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		root.addView(ok);
		if (getIntent().getBooleanExtra("cancel", false)) {
			Button cancel = new Button(this);
			cancel.setId(android.R.id.button2);
			cancel.setText("取消");
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			root.addView(cancel);
		}
		setContentView(root);
	}
}
