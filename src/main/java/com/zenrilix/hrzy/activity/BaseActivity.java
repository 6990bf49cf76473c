/*
 * Base screen for the app's activities: it shows alert dialogs for codes posted to handlerForRet,
 * detects horizontal flings while sliping is enabled, and tracks whether the app is in the
 * foreground. onStop writes isActive as false through AppCfg when no running process matching the
 * package is in the foreground. The next onResume sees that flag, sets it back to true and, if a
 * stored token is longer than five characters, runs an HxUserTask with the saved userId and
 * password. onDestroy saves NetImageCache to the database under "hrzy" before clearing mInstance.
 */
package com.zenrilix.hrzy.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.MyApplication;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.welcome.LoginActivity;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.task.HxUserTask;

import java.lang.ref.WeakReference;
import java.util.List;

public class BaseActivity extends Activity {	
	
	/**
	 * Set to this in onCreate and cleared to null in onDestroy, so it is null once the screen has
	 * been destroyed.
	 */
	protected Activity mInstance;
	
	/**
	 * Message codes: -1 asks for a new login, any positive code shows msg.obj as a tip, and 0
	 * shows a network error; codes below -1 do nothing.
	 */
	protected Handler handlerForRet = new MyHandler(this);
	private static class MyHandler extends Handler {
        /**
         * Holds the activity only weakly, so a pending message does not keep a destroyed screen in
         * memory; messages that arrive after it has been collected are dropped by the null check.
         */
        private final WeakReference<BaseActivity> mActivity; 
 
        public MyHandler(BaseActivity activity){ 
            mActivity = new WeakReference<BaseActivity>(activity);
        } 
		@Override
		public void handleMessage(Message msg) {
			final BaseActivity activity = mActivity.get(); 
			if(activity != null) {
				if (msg.what == -1) {				
					//处理需要重新登录的情形
					activity.jumpToLogin();				
				} else if (msg.what > 0) {
					// For positive codes msg.obj must be a String, or this cast throws
					// ClassCastException.
					String tip = (String) msg.obj;
					new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
					.setCustomImage(activity.getResources().getDrawable(R.drawable.icon))
					.setConfirmText("确定")
					.setTitleText("提示")
					.setContentText(tip)
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
						}
	            	})
					.show();
				} else if (msg.what == 0) {
					new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
					.setCustomImage(activity.getResources().getDrawable(R.drawable.icon))
					.setConfirmText("确定")
					.setTitleText("网络异常")
					.setContentText("网络连接出错,请稍后再试.")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
						}
	            	})
					.show();
				}
			}				
		} 
    } 
	/** The request code of the login that a timed-out session asks for. */
	public static final int REQUEST_RELOGIN = 1001;

	//跳登陆界面
	private void jumpToLogin() {
		// Shown for -1 messages; the login screen is started only from the confirm button, after
		// the dialog has been dismissed.
		new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
			.setCustomImage(getResources().getDrawable(R.drawable.icon))
			.setConfirmText("确定")
			.setTitleText("登录信息超时")
			.setContentText("您暂未登录或者您的账号在其他设备登录,请重新登录")
			.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					Intent intent = new Intent();
					intent.setClass(BaseActivity.this, LoginActivity.class);
					sweetAlertDialog.dismiss();
					// A request code of its own, which no screen uses for its other requests.
					startActivityForResult(intent, REQUEST_RELOGIN);
				}
        	})
			.show();
	}
	
	protected FrameLayout mCoverLayout;
	protected ImageView mImgBGHead;
	protected ImageView mImgBGBody;
	//切换相关
	protected GestureDetector mGestureDetector;		//手势检测
	protected boolean mbSliping = false;			//是否可手势切换
	
	/**
	 * Thresholds are in pixels and pixels per second: a fling from x=400 to x=250 moves 150 to the
	 * left, which is above 100, so with |velocityX| over 50 it calls slipLeft; a move of 80 calls
	 * neither hook.
	 */
	protected GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener(){
		private int verticalMinDistance = 100;
		private int minVelocity         = 50;

		public boolean onDown(MotionEvent e) {
			return false;
		}
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		public void onShowPress(MotionEvent e) {
		}
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}
		public void onLongPress(MotionEvent e) {
		}
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if ((e1.getX() - e2.getX()) > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
				slipLeft();
			} else if ((e2.getX() - e1.getX()) > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
				slipRight();
			}
			// The return value has no effect on dispatch, because dispatchTouchEvent ignores what
			// the detector returns.
			return false;
		}
	};
	/**
	 * Empty hooks for subclasses to override; they run only while mbSliping is true, because only
	 * then are events fed to mGestureDetector.
	 */
	public void slipLeft() {};
	public void slipRight(){};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		getWindow().setFormat(PixelFormat.RGBA_8888);
		mGestureDetector = new GestureDetector(this, mOnGestureListener);		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//确定软件在前台
		boolean isActive = AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).getBoolean("isActive", true);
		if (!isActive) {
			// Reset before the task starts, so later resumes skip it until the app has gone to the
			// background again.
			AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).setValue("isActive", true);
			
			String token = AppCfg.getInstatce(BaseActivity.this).getString("pref_key_token", "");
			String pw = AppCfg.getInstatce(BaseActivity.this).getString("pref_key_login_pw", "");
			String userId = AppCfg.getInstatce(BaseActivity.this).getString("userId", "");
			// A token of five characters or fewer counts as no session, and no task is started.
			if (token != null && token.length() > 5) {
				HxUserTask hxTask = new HxUserTask(userId, pw);
				hxTask.execute();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();		
	}

	@Override
	protected void onStop() {
		super.onStop();
		//确定软件不在前台
		boolean isActive = isAppOnForeground();
		if (!isActive) {
			AppCfg.getInstatce(MyApplication.getInstance().getBaseContext()).setValue("isActive", false);
		}
	}
	
	public boolean isAppOnForeground(){
		boolean isForeground = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// With no process list from the system, the app counts as not in the foreground.
		if (appProcesses == null)
			return isForeground;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isForeground = true;
				break;
			}
		}
		return isForeground;
	}

	
	protected void setSlipingEnable(boolean bEnable) {
		mbSliping = bEnable;
	}	
	
	protected void replaceAdapterSkin() {
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		
		// While sliping is on, DOWN and UP are reported as handled even if no child took them, and
		// every event also goes to the gesture detector after normal dispatch.
		if (mbSliping) {
			result = super.dispatchTouchEvent(ev);
			
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				result = true;
				break;
			case MotionEvent.ACTION_UP:
				result = true;
				break;
			}
			mGestureDetector.onTouchEvent(ev);
		} else {
			result = super.dispatchTouchEvent(ev);
		}		
		return result;
	}
	
	/**
	 * new Handler() binds to the calling thread's looper, so the call must come from a thread that
	 * has one, normally the main thread; finish then runs about 20 ms later.
	 */
	public void delayFinish() {
		Handler handler = new Handler();		
		handler.postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 20);
	}
	
	@Override
	protected void onDestroy() {
		//save cache to db
		NetImageCache.getInstance().saveToDB(MyApplication.getInstance().getApplicationContext(), "hrzy");
		super.onDestroy();
		mInstance = null;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
