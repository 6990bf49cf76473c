package com;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.module.FriendModel;
import com.zenrilix.hrzy.sys.AppCfg;

import java.util.ArrayList;
import java.util.List;

/** The application: keeps the logged-in user's session flags for the whole app. */
public class MyApplication extends Application {
	private static MyApplication instance;

	public boolean LoginFalg = false;
	public boolean IMLoginFalg = false;
	public String USER_LOGIN_NAME;
	public String USER_NICK_NAME;
	public List<FriendModel> allFriendModelList = new ArrayList<FriendModel>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// BaseActivity.onDestroy saves the image cache under this tag.
		NetImageCache.getInstance().initFromDB(this, "hrzy");
		NetImageCache.IMAGE_SD_CACHE.setContext(this);
		NetImageCache.IMAGE_SD_CACHE.setCacheFolder(getCacheDir().getAbsolutePath() + "/ImageSDCardCache");
		// LoginActivity sends this id with the user's phone as the device token.
		AppCfg.getInstatce(this).setValue("jpush_registration_id", JPushInterface.getRegistrationID(this));
	}
}
