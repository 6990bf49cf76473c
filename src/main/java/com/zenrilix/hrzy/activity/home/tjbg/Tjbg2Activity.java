/*
 * Collects a name, an ID-card number, a phone number and a report number from a form, and forwards
 * all four as text to TjbglbActivity. init() binds the title bar and the inputs, and click() reads
 * them only when the search button is pressed.
 */
package com.zenrilix.hrzy.activity.home.tjbg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

public class Tjbg2Activity extends BaseActivity{

	private Context mContext;
	private TitleLayoutEx titleEx;

	private EditText etName;
	private EditText etIdcard;
	private EditText etTel;
	private EditText etTjbh;

	/**
	 * Holds the report number from the last search press; it starts as an empty string.
	 */
	private String tjbh="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tjbg_form);
		mContext=this;
		init();
	}

	private void init() {
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_titleex);
		titleEx.setBack();
		titleEx.setHome();
		titleEx.setTitle("体检报告");

		etName = (EditText) findViewById(R.id.et_name);
		etIdcard = (EditText) findViewById(R.id.et_idcard);
		etTel = (EditText) findViewById(R.id.et_tel);

		etTjbh = (EditText) findViewById(R.id.et_tjno);
		Button btnSearch = (Button) findViewById(R.id.btn_search_tjbglist);



	}

	/**
	 * Handles views by id, and only the search button does anything. Each field's current text is
	 * read at press time, so an empty field is sent as an empty string rather than being left out.
	 */
	public void click(View v){
		switch (v.getId()){
			case R.id.btn_search_tjbglist:
				tjbh=etTjbh.getText().toString();
				Intent in=new Intent(mContext,TjbglbActivity.class);
				in.putExtra("tjbh",tjbh);
				in.putExtra("xm",etName.getText().toString());
				in.putExtra("sfzh",etIdcard.getText().toString());
				in.putExtra("sjhm",etTel.getText().toString());
				startActivity(in);
				break;
		}

	}




}
