/*
 * Stand-in for trinea android-common's image cache (no registry serves that library): fetches an
 * image URL into the cache folder, tells the listener, and keeps its URL-to-file map across
 * saveDataToDb and initData.
 */
package cn.trinea.android.common.service.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.trinea.android.common.entity.FailedReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageSDCardCache {
	public interface OnImageSDCallbackListener {
		void onPreGet(String imageUrl, View view);

		void onGetSuccess(String imageUrl, String imagePath, View view, boolean isInCache);

		void onGetNotInCache(String imageUrl, View view);

		void onGetFailed(String imageUrl, String imagePath, View view, FailedReason failedReason);
	}

	private final Map<String, String> files = new ConcurrentHashMap<String, String>();
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnImageSDCallbackListener listener;
	private FileNameRuleImageUrl fileNameRule = new FileNameRuleImageUrl();
	private Context context;
	private String cacheFolder;
	private int httpReadTimeOut = 10000;

	public void initData(Context context, String tag) {
		files.clear();
		for (Map.Entry<String, ?> e : prefs(context, tag).getAll().entrySet()) {
			if (new File(String.valueOf(e.getValue())).exists()) {
				files.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
	}

	public void saveDataToDb(Context context, String tag) {
		SharedPreferences.Editor editor = prefs(context, tag).edit().clear();
		for (Map.Entry<String, String> e : files.entrySet()) {
			editor.putString(e.getKey(), e.getValue());
		}
		editor.commit();
	}

	private static SharedPreferences prefs(Context context, String tag) {
		return context.getSharedPreferences("image_sd_cache_" + tag, Context.MODE_PRIVATE);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setCacheFolder(String cacheFolder) {
		this.cacheFolder = cacheFolder;
	}

	public void setOnImageSDCallbackListener(OnImageSDCallbackListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignored here, so no entry is ever removed. The library uses this type to pick the cached
	 * image to drop when the cache is full.
	 */
	public void setCacheFullRemoveType(RemoveTypeLastUsedTimeFirst<String> removeType) {
	}

	public void setFileNameRule(FileNameRuleImageUrl fileNameRule) {
		this.fileNameRule = fileNameRule;
	}

	public void setHttpReadTimeOut(int httpReadTimeOut) {
		this.httpReadTimeOut = httpReadTimeOut;
	}

	public void setOpenWaitingQueue(boolean openWaitingQueue) {
	}

	/**
	 * Ignored here, so cached files never expire. In the library, an entry older than the valid
	 * time is treated as absent.
	 */
	public void setValidTime(long validTime) {
	}

	public String getImagePathByUrl(String url) {
		return url == null ? null : files.get(url);
	}

	/** Shows the cached file at once, or fetches the URL in the background and then shows it. */
	public boolean get(final String url, final View view) {
		if (listener != null) {
			listener.onPreGet(url, view);
		}
		String path = getImagePathByUrl(url);
		if (path != null && new File(path).exists()) {
			if (listener != null) {
				listener.onGetSuccess(url, path, view, true);
			}
			return true;
		}
		if (listener != null) {
			listener.onGetNotInCache(url, view);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String saved = fetch(url);
					files.put(url, saved);
					post(new Runnable() {
						public void run() {
							listener.onGetSuccess(url, saved, view, false);
						}
					});
				} catch (final Exception e) {
					post(new Runnable() {
						public void run() {
							listener.onGetFailed(url, null, view, new FailedReason(FailedReason.FailedType.ERROR_IO, e));
						}
					});
				}
			}
		});
		return false;
	}

	private void post(Runnable r) {
		if (listener != null) {
			mainHandler.post(r);
		}
	}

	private String fetch(String url) throws Exception {
		File folder = new File(cacheFolder != null ? cacheFolder : context.getCacheDir().getAbsolutePath());
		folder.mkdirs();
		File file = new File(folder, fileNameRule.getFileName(url));
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(5000);
		con.setReadTimeout(httpReadTimeOut);
		try {
			if (con.getResponseCode() != 200) {
				throw new java.io.IOException("HTTP " + con.getResponseCode() + " for " + url);
			}
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} finally {
			con.disconnect();
		}
		return file.getAbsolutePath();
	}
}
