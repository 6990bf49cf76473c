/*
 * Shows one doctor's profile screen. onCreate reads index, ysdm and yyks from the launching
 * Intent, binds the header and the three tab labels, and places the tab cursor before starting
 * getYsxqTask. That task fetches the doctor record in the background and fills the header views
 * and the public string fields. Only after that does it build the ViewPager, so the three
 * fragments can read ysjj, scjb, mzsj, zxzx, ysdm and ksdm from this activity when their views are
 * created. Tab clicks, page changes and the cursor animation share currIndex, offset, bmpW and
 * index.
 */
package com.zenrilix.hrzy.activity.doctor;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialogBuilder;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;

import org.json.JSONObject;

public class DoctorActivity extends FragmentActivity {

	ImageView iv_doc; // 医生图片
	TextView tv_ysxm, tv_yszc, tv_ysks, tv_mzsj; // 医生姓名,职称,科室,门诊时间

	/**
	 * Public so the fragments can read them through getActivity(). Only zxzx starts with a value,
	 * "0", which DoctorChatFrament treats as consultation not offered; getYsxqTask overwrites it
	 * with the canAdvice field.
	 */
	public String ysxm, yszc, ysks, ksdm, yyks, mzsj, ysjj, ysdm, scjb, zxzx = "0"; // 医生姓名,职称,科室,门诊时间,简介,擅长疾病
	private TitleLayoutEx titleEx;
	/**
	 * currIndex is the tab the cursor now sits under, offset is the margin that centres the cursor
	 * bitmap inside one third of the screen, and bmpW is that bitmap's width in pixels.
	 */
	private int currIndex, offset, bmpW;// 当前页卡下标,游标偏移量,游标图片宽度
	/**
	 * Starting tab from the Intent, default 0; after onCreate it changes only on a tab label
	 * click, and DoctorChatFrament reads it to decide whether to load at creation.
	 */
	public int index; // 记录点击的按钮下标
	private ViewPager mPager;
	private ArrayList<Fragment> fragmentList;
	private ImageView image;
	private TextView view1, view2, view3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_activity);
		index = getIntent().getIntExtra("index", 0);
		ysdm = getIntent().getStringExtra("ysdm");
		yyks = getIntent().getStringExtra("yyks");
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setBack();
		titleEx.setHome();
		iv_doc = (ImageView) findViewById(R.id.iv_doc);
		tv_ysxm = (TextView) findViewById(R.id.tv_ysxm);
		tv_yszc = (TextView) findViewById(R.id.tv_yszc);
		tv_ysks = (TextView) findViewById(R.id.tv_ysks);
		tv_mzsj = (TextView) findViewById(R.id.tv_mzsj);
		InitTextView();
		InitImage();
		// The pager is not built here: InitViewPager runs from the task's onPostExecute, after the
		// fields the fragments read have been filled.
		new getYsxqTask().execute();
	}

	
	
	/** 初始化头条 **/
	public void InitTextView() {
		view1 = (TextView) findViewById(R.id.tv_guid1);
		view2 = (TextView) findViewById(R.id.tv_guid2);
		view3 = (TextView) findViewById(R.id.tv_guid3);
		// Each label carries its page position, 0 to 2, matching the fragment order added in
		// InitViewPager.
		view1.setOnClickListener(new txListener(0));
		view2.setOnClickListener(new txListener(1));
		view3.setOnClickListener(new txListener(2));
	}


	/** 初始化动画 **/
	public void InitImage() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率
		int screenW = dm.widthPixels;
        
		image = (ImageView) findViewById(R.id.cursor);
		LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        // The cursor view gets one third of the screen width, one slot per tab.
        laParams.width=screenW/3;
        image.setLayoutParams(laParams);
        
        
        
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();// 获取图片宽度
		// Example: screenW 1080 and bmpW 120 give offset (360 - 120) / 2 = 120.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量,使游标在三分之一屏宽内居中
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		image.setImageMatrix(matrix);// 设置动画初始位置
		// With the numbers above, one = 120 * 2 + 120 = 360, the width of one tab slot, so page n
		// sits at x = n * 360.
		int one = offset * 2 + bmpW;// 计算移动的偏移量 screenW/3
		// currIndex is still 0 here, so the animation runs from 0 to index * one; for index 2 the
		// cursor jumps to 720. The 1 ms duration and fillAfter leave it under the tab chosen by
		// the Intent.
		Animation animation = new TranslateAnimation(currIndex * one, index
				* one, 0, 0);// 平移动画
		animation.setFillAfter(true);// 动画终止时停留在最后一帧
		animation.setDuration(1);// 动画时间
		image.startAnimation(animation);// 开始动画
		// Stored so the first onPageSelected animates from the starting tab.
		currIndex = index;
	}

	/** 初始化ViewPager **/
	public void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new DoctorFrament());
		fragmentList.add(new DoctorOrderFrament());
		fragmentList.add(new DoctorChatFrament());
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		// A limit of 2 keeps the views of all three pages alive, since no page is more than two
		// away from another.
		mPager.setOffscreenPageLimit(2);
		// The listener is attached after this call, so this initial selection does not animate the
		// cursor; InitImage already placed it.
		mPager.setCurrentItem(index);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Serves the prebuilt fragment list; a page position is used directly as the list index.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

	}

	/** 头条监听 **/
	public class txListener implements View.OnClickListener {
		int txIndex = 0;

		public txListener(int position) {
			txIndex = position;
		}
		@Override
		public void onClick(View v) {
			// Selecting the page fires onPageSelected, which moves the cursor.
			mPager.setCurrentItem(txIndex);
			index = txIndex;
		}
	}

	/** 监听器,当ViewPager中的页面改变时调用 **/
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Computed when InitViewPager creates the listener, after InitImage has set offset and
		 * bmpW, so it equals the step used there.
		 */
		private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Example with one = 360: going from page 1 to page 2 slides from 360 to 720 over 200
			// ms. currIndex is then updated so the next move starts from here.
			Animation animation = new TranslateAnimation(currIndex * one, one * arg0, 0, 0);// 创建一个新动画
			currIndex = arg0;
			animation.setFillAfter(true);// 动画终止是停留在最后一帧
			animation.setDuration(200);// 动画时间
			image.startAnimation(animation);// 开始动画
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}
	/** 获取医生信息 **/
	private class getYsxqTask extends AsyncTask<String, String, String> {
		SweetAlertDialog sweetAlertDialog = null;

		@Override
		protected void onPreExecute() {
			// The progress dialog is shown on the UI thread before the request and dismissed first
			// thing in onPostExecute, so it closes even when parsing fails.
			sweetAlertDialog = SweetAlertDialogBuilder.createProgressDialog(DoctorActivity.this, "加载中", "正在加载中,请稍后...", true);
			sweetAlertDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Runs off the UI thread and returns the raw response text, which is passed unchanged
			// to onPostExecute.
			return new HospitalInfoService().getDoctorByCode(ysdm);
		}

		@Override
		protected void onPostExecute(String result) {
			sweetAlertDialog.dismiss();
			try {
				// Expects data.doctor in the response. optString yields "" for a missing key, but
				// a missing data or doctor object throws, which skips the remaining steps,
				// InitViewPager included.
				JSONObject json = new JSONObject(result);
				ysxm = json.getJSONObject("data").getJSONObject("doctor").optString("doctorName");
				titleEx.setTitle(ysxm);
				tv_ysxm.setText(ysxm);
				yszc = json.getJSONObject("data").getJSONObject("doctor").optString("doctorTitle");
				tv_yszc.setText(yszc);
				ysks = json.getJSONObject("data").getJSONObject("doctor").optString("departmentName");
				ksdm = json.getJSONObject("data").getJSONObject("doctor").optString("departmentCode");
				tv_ysks.setText("所属科室:" + ysks);
				mzsj = json.getJSONObject("data").getJSONObject("doctor").optString("mzsj");
				tv_mzsj.setText("门诊时间:" + mzsj);
				scjb = json.getJSONObject("data").getJSONObject("doctor").optString("goodDisease");
				ysjj = json.getJSONObject("data").getJSONObject("doctor").optString("doctorDes");
				zxzx = json.getJSONObject("data").getJSONObject("doctor").optString("canAdvice");
				// The photo is fetched only when the path is longer than five characters; the path
				// is appended to Contants.DEFAULT_IMAGE_IP and loaded into iv_doc by
				// NetImageCache.
				if (json.getJSONObject("data").getJSONObject("doctor").optString("doctorImage").length() > 5) {
					NetImageCache.getInstance().setAsynImage(Contants.DEFAULT_IMAGE_IP + json.getJSONObject("data").getJSONObject("doctor").optString("doctorImage"), iv_doc);
				}

				// Done last so the fragments the pager creates see the filled fields.
				InitViewPager();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
