/*
 * Shows only a dialog saying the feature is under construction and sets no layout of its own. Its
 * confirm button finishes the activity, returning the user to the launching screen.
 */
package com.zenrilix.hrzy.activity.common;

import android.app.Activity;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ShowAlert extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SweetAlertDialog pDialog=new SweetAlertDialog(this);
		pDialog.setTitleText("功能建设中...").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				finish();
			}
		});
		pDialog.show();
	}
}
