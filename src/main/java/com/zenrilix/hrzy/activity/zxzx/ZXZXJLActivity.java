/*
 * Offers one button that opens WdtwActivity with this screen's "id" extra, so the list is asked
 * for that doctor's questions. The button then finishes this screen, so pressing back skips it.
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

/** Shown after a question is asked: it leads to my questions for the doctor of the "id" extra. */
public class ZXZXJLActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxzx_jl_activity);
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("提问成功");
		titleEx.setBack();
		titleEx.setHome();
		((Button) findViewById(R.id.bt_wdtw)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZXZXJLActivity.this, WdtwActivity.class);
				// A null "id" is passed on too, and WdtwActivity then sends an empty doctor id.
				intent.putExtra("id", getIntent().getStringExtra("id"));
				startActivity(intent);
				finish();
			}
		});
	}
}
