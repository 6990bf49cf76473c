/*
 * Booking home screen with two buttons: one opens the department list (YyksActivity) and the other
 * the booking records (YyjlActivity). Back is intercepted so that it returns to MainActivity
 * instead of the previous screen.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.MainActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

public class WyghActivity extends BaseActivity implements View.OnClickListener{
	private Button bt_keshimingcheng,bt_yuyuejilu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wygh_activity);
		//标题栏
		TitleLayoutEx titleLayoutEx = (TitleLayoutEx)findViewById(R.id.yuyueshouye_head);
		titleLayoutEx.setTitle("预约首页");
		titleLayoutEx.setBack();
		titleLayoutEx.setHome();
		//科室名称按钮
		bt_keshimingcheng = (Button)findViewById(R.id.bt_keshimingcheng);
		//预约记录按钮
		bt_yuyuejilu = (Button)findViewById(R.id.bt_yuyuejilu);
		//初始化按钮点击事件
		bt_keshimingcheng.setOnClickListener(this);
		bt_yuyuejilu.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// The activity is the listener for both buttons, so the view id picks which screen to
		// start.
		switch (v.getId()) {
		case R.id.bt_keshimingcheng://科室名称按钮
			Intent intent1 = new Intent();
			intent1.setClass(WyghActivity.this, YyksActivity.class);
			startActivity(intent1);
			break;

		case R.id.bt_yuyuejilu://预约记录
			Intent intent2 = new Intent();
			intent2.setClass(WyghActivity.this,YyjlActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}		

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts MainActivity and finishes this screen, and returning true stops the default
		// back handling. All other keys fall through to the superclass.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
			Intent intent = new Intent();
			intent.setClass(WyghActivity.this, MainActivity.class);
			startActivity(intent); 
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	

}
