/*
 * Hosts two child activities inside a ViewPager, a picture page and a list page, each started
 * through the LocalActivityManager with a "sex" extra and shown through its decor view. The two
 * sex buttons restyle themselves and call refreshViewPager. That method discards every child
 * activity, starts fresh ones under new ids and rebuilds the adapter, while DelayThread shows a
 * spinner for about a second. The page listener switches the header text between the two pages.
 * The index counter is shared by initTabHost, onCreate and refreshViewPager so that each child
 * gets a distinct id.
 */
package com.zenrilix.hrzy.activity.service.znfz;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.indicator.CirclePageIndicator;
import com.indicator.PageIndicator;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能分诊
 */
public class ZNFJActivity extends ActivityGroup {

	private Context mContext;
	private ProgressDialog myDialog;
	private Button nanBtn,nvBtn;
	private TitleLayoutEx titleLayoutEx;
	private int currentSex;
	private PageIndicator mIndicator;
	protected ViewPager viewPager;// 页卡内容
	private List<View> views;// Tab页面列表
	private TextView tvks;// 页卡头标
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度

	/**
	 * Suffix for the child activity ids passed to getView, and it only ever grows. initTabHost
	 * uses 1 and 2 and leaves it at 3, and onCreate then raises it to 4. The first refresh
	 * therefore uses 4 and 5 and leaves 6.
	 */
	private int index = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_zhinengfenjian);

		mContext = this;
		// Must run after setContentView, because it looks up the pager, buttons and indicator in
		// this layout.
		initTabHost(1);
		
		index++;
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.zhinengfenjian_head);
		titleLayoutEx.setTitle("智能分诊");
		titleLayoutEx.setBack();
		titleLayoutEx.setHome();

		// The dialog is built here but is only shown by DelayThread when a sex button is tapped.
		myDialog = new ProgressDialog(mContext);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setTitle(R.string.loading_title);
		myDialog.setMessage(getResources().getString(R.string.loading_tip));
		myDialog.setIndeterminate(false);// 是否是不明确的状态
		myDialog.setCancelable(false);// 是否可以按退回键取消
	}

	private void initTabHost(int sex) {
		try {
			int screenW = this.getWindowManager().getDefaultDisplay().getWidth();
			int k = screenW / 3;

			viewPager = (ViewPager) findViewById(R.id.vPager);
			// Records the selected button; it starts at 1 and the two click handlers set it to 1
			// or 2.
			currentSex = 1;
			nanBtn = (Button) findViewById(R.id.bt_nan);
			nvBtn = (Button) findViewById(R.id.bt_nv);
			tvks = (TextView) findViewById(R.id.tv_mzks);
			
			nanBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					currentSex = 1;
					nanBtn.setBackgroundResource(R.drawable.blue_btn_left_checked);
					nanBtn.setTextColor(Color.WHITE);
					nvBtn.setBackgroundResource(R.drawable.blue_btn_right_uncheck);
					nvBtn.setTextColor(Color.BLACK);
					
					refreshViewPager(1);
				}
			});

			nvBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					currentSex = 2;
					nanBtn.setBackgroundResource(R.drawable.blue_btn_left_uncheck);
					nanBtn.setTextColor(Color.BLACK);
					nvBtn.setBackgroundResource(R.drawable.blue_btn_right_checked);
					nvBtn.setTextColor(Color.WHITE);
					
					refreshViewPager(2);
				}
			});
			
			// Both pages get the same bundle, so the picture and list children receive the same
			// sex value.
			views = new ArrayList<View>();
			Bundle bd1 = new Bundle();
			bd1.putInt("sex", sex);
			Intent intent1 = new Intent(this, ZNFJPicActivity.class);
			intent1.putExtras(bd1);
			views.add(getView(index, intent1));
			
			index++;
			
			Intent intent2 = new Intent(this, ZNFJListActivity.class);
			intent2.putExtras(bd1);
			views.add(getView(index, intent2));
			
			index++;
		
			viewPager.setAdapter(new MyViewPagerAdapter(views));
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			
			// The indicator dots follow this pager.
			mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
			mIndicator.setViewPager(viewPager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新Tab页面
	 * @param sex
	 */
	public void refreshViewPager(int sex) {

		// Everything below runs on the UI thread. DelayThread's onPreExecute shows the dialog, the
		// children are rebuilt here, and the dialog is dismissed once the one-second sleep ends.
		views = new ArrayList<View>();
		
		DelayThread dt = new DelayThread();
		dt.execute();
		
		// The old child activities are removed before new ones start under fresh ids.
		getLocalActivityManager().removeAllActivities();
		
		Bundle bd1 = new Bundle();
		bd1.putInt("sex", sex);
		Intent intent1 = new Intent(ZNFJActivity.this, ZNFJPicActivity.class);
		intent1.putExtras(bd1);
		views.add(getView(index, intent1));
		
		index++;
		
		Intent intent2 = new Intent(ZNFJActivity.this, ZNFJListActivity.class);
		intent2.putExtras(bd1);
		views.add(getView(index, intent2));
		
		index++;
		
		// The old decor views leave the pager before the new adapter installs the new pages. The
		// indicator is then told that the data changed.
		viewPager.removeAllViews();
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		mIndicator.notifyDataSetChanged();
		
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * one and two are read once, when the listener is constructed, from offset and bmpW at
		 * that moment. A new listener is made each time the adapter is set.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

			System.out.println("arg0-2:" + arg0);

			// Page 0 is the picture page, so the header shows the body-part label; any other page
			// shows the list label.
			if (arg0 == 0) {
				tvks.setText(getResources().getString(R.string.shentibuwei));
			} else {
				tvks.setText(getResources().getString(R.string.liebiao));
			}

			Animation animation = null;
			switch (arg0) {
			case 0:

				if (currIndex == 1) {// 1->0
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {// 2->0
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {// 0->1
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {// 2->1
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {// 0->2
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {// 1->2
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			// Updated here so the next selection compares against this page.
			currIndex = arg0;
			// 前后页卡相同时没有动画
			if (animation != null) {
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
			}
		}
	}

	/**
	 * 初始化Viewpager页
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		/**
		 * Holds the decor views of the child activities. Positions follow list order: 0 is the
		 * picture page and 1 the list page.
		 */
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是我们的页卡
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));// 删除页卡
		}

		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			// The view itself is returned as the page key, and isViewFromObject compares keys by
			// identity.
			container.addView(mListViews.get(position), 0);// 添加页卡
			System.out.println("instantiateItem:" + position);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * Does no work of its own: it shows the dialog, sleeps one second off the UI thread, then
	 * dismisses the dialog, giving a short loading screen.
	 */
	class DelayThread extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			try{
				// Dismisses only while the dialog is still showing; any exception is printed
				// rather than thrown.
				if (myDialog != null && myDialog.isShowing())
					myDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				Thread.sleep(1000);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}
	
	/**
	 * 获取布局
	 * @param viewindex	子Activity编号
	 * @param intent	intent
	 * @return 子Activity的DecorView
	 */
	public View getView(int viewindex,Intent intent){
        // Adds FLAG_ACTIVITY_CLEAR_TOP to the caller's intent. The id "subActivity"+viewindex
        // names the child in the LocalActivityManager, and the child window's decor view becomes
        // the page.
        return getLocalActivityManager().startActivity("subActivity"+viewindex, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}

}
