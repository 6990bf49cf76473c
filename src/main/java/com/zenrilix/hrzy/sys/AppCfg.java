package com.zenrilix.hrzy.sys;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in one SharedPreferences file. */
public class AppCfg {
	private static final String PREFS = "hrzy_config";
	private final SharedPreferences prefs;

	private AppCfg(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static AppCfg getInstatce(Context context) {
		return new AppCfg(context);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	/** Stores value under key; a null value removes the key, so that its default applies again. */
	public void setValue(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void setValue(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
