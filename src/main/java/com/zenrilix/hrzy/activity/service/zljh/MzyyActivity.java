/*
 * Shows a static screen from the services_zljh_mzyy layout with its title bar set to "门诊用药" plus
 * back and home actions; it loads no data.
 */
package com.zenrilix.hrzy.activity.service.zljh;

import android.os.Bundle;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

public class MzyyActivity extends BaseActivity{
   private TitleLayoutEx titleEx;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.services_zljh_mzyy);
	        titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
	        titleEx.setTitle("门诊用药");
	        titleEx.setBack();
	        titleEx.setHome();
	 }
}
