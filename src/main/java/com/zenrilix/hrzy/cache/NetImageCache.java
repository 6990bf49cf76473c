/*
 * Loads network images in two ways. The shared SD-card cache IMAGE_SD_CACHE is configured once in
 * the static block and fed by setAsynImage. A synchronous soft-reference memory cache in get is
 * backed by loadImageFromUrl. setAsynImage records a placeholder in the static default_img and
 * starts a LoadingThread, whose onPostExecute hands the url and view to the SD cache. The cache
 * answers through the static listener, which decodes the file, downsampled by getImageScale, into
 * the view; initSdImageCache supplies the cache's Context and folder.
 */
package com.zenrilix.hrzy.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.FileNameRuleImageUrl;
import cn.trinea.android.common.service.impl.ImageSDCardCache;
import cn.trinea.android.common.service.impl.RemoveTypeLastUsedTimeFirst;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.ImageUtil;
import com.zenrilix.hrzy.util.SDCardUtil;
import com.zenrilix.hrzy.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetImageCache extends BaseCache<Bitmap> {
	/**
	 * These are the downsampling thresholds for getImageScale, set to 480 and 960 in the static
	 * block.
	 */
	private static int IMAGE_MAX_WIDTH;
	private static int IMAGE_MAX_HEIGHT;
	public static ImageSDCardCache IMAGE_SD_CACHE = new ImageSDCardCache();
	/**
	 * This placeholder is static, and each ImageView setAsynImage call overwrites it, so the
	 * latest value applies to every pending load.
	 */
	private static int default_img=R.drawable.default_image;

	public static final String TAG_CACHE = "ehealth_image_sd_cache";
	public static final String DEFAULT_CACHE_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "ehealth" + File.separator + "ImageSDCardCache";
	
	
	/**
	 * Binds the shared SD cache to a Context, loads the data saved under TAG_CACHE, as initFromDB
	 * does, and sets DEFAULT_CACHE_FOLDER as its folder.
	 */
	public static void initSdImageCache(Context mContext){
		NetImageCache.IMAGE_SD_CACHE.initData(mContext, NetImageCache.TAG_CACHE);
		NetImageCache.IMAGE_SD_CACHE.setContext(mContext);
		NetImageCache.IMAGE_SD_CACHE.setCacheFolder(DEFAULT_CACHE_FOLDER);
	}
	

	static {
		ImageSDCardCache.OnImageSDCallbackListener imageCallBack = new ImageSDCardCache.OnImageSDCallbackListener() {
			@Override
			public void onPreGet(String imageUrl, View view) {}

			@Override
			public void onGetSuccess(String imageUrl, String imagePath, View view, boolean isInCache) {
				// A view that is not an ImageView gets the decoded file as its background, and a
				// null view is ignored.
				if (!(view instanceof ImageView)) {
					if (view != null) {
						BitmapFactory.Options layoutOption = new BitmapFactory.Options();
						layoutOption.inSampleSize = getImageScale(imagePath);
						Bitmap layoutBm = BitmapFactory.decodeFile(imagePath, layoutOption);
						if (layoutBm != null) {
							view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), layoutBm));
						}
					}
					return;
				}
				// A tagged ImageView is filled only when its trimmed tag equals the delivered url,
				// so a recycled view re-tagged for another url keeps its newer image.
				if(((ImageView) view).getTag()!=null){
					String urlTag = (String) ((ImageView) view).getTag();
					if (urlTag.trim().equals(imageUrl)) {
						ImageView imageView = (ImageView) view;
						BitmapFactory.Options option = new BitmapFactory.Options();
						option.inSampleSize = getImageScale(imagePath);
						Bitmap bm = BitmapFactory.decodeFile(imagePath, option);
						if (bm != null) {
							imageView.setImageBitmap(bm);
							// The 2-second fade-in runs only for images that were not already
							// cached.
							if (!isInCache) {
								imageView.startAnimation(getInAlphaAnimation(2000));
							}
                              imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						}
					}
				}else{
					ImageView imageView = (ImageView) view;
					BitmapFactory.Options option = new BitmapFactory.Options();
					option.inSampleSize = getImageScale(imagePath);
					Bitmap bm = BitmapFactory.decodeFile(imagePath, option);
					if (bm != null) {
						imageView.setImageBitmap(bm);
						if (!isInCache) {
							imageView.startAnimation(getInAlphaAnimation(2000));
						}
                          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				}
			}

			@Override
			public void onGetNotInCache(String imageUrl, View view) {
				// While the image is being fetched, ImageViews show default_img stretched to fit.
				if (view != null && ((view instanceof ImageView))) {
					((ImageView) view).setImageResource(default_img);
					((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
				}
			}

			@Override
			public void onGetFailed(String imageUrl, String imagePath, View view, FailedReason failedReason) {
				Log.e(TAG_CACHE, new StringBuilder(128).append("get image ").append(imageUrl).append(" error, failed type is: ")
						.append(failedReason.getFailedType()).append(", failed reason is: ")
						.append(failedReason.getCause().getMessage()).toString());

			}
		};
		IMAGE_SD_CACHE.setOnImageSDCallbackListener(imageCallBack);

		// When the cache is full, entries are removed by last used time, and file names are
		// derived from the image url.
		IMAGE_SD_CACHE.setCacheFullRemoveType(new RemoveTypeLastUsedTimeFirst<>());
		IMAGE_SD_CACHE.setFileNameRule(new FileNameRuleImageUrl());
		IMAGE_SD_CACHE.setHttpReadTimeOut(10000);
		IMAGE_SD_CACHE.setOpenWaitingQueue(true);
		IMAGE_SD_CACHE.setValidTime(-1);

		IMAGE_MAX_WIDTH = 480;
		IMAGE_MAX_HEIGHT = 960;
	}

	public NetImageCache(int capacity) {
		super(capacity);
	}

	private static NetImageCache instance;

	@Override
	public Bitmap get(String url) {
		// A memory hit returns the referenced bitmap, which is null if the soft reference was
		// cleared. On a miss, the SD copy named after the url's last path segment is tried when
		// caching is on and a card exists, and the network is used otherwise. Only a network load
		// that follows an empty SD read is stored in map.
		SoftReference<Bitmap> ref = map.get(url);
		if (ref == null) {
			if (Contants.IS_USE_CACHE_TEMP && SDCardUtil.isSDCardExist()) {//启用缓存且SD卡存在时从SD卡读取
				Bitmap image = ImageUtil.getOriginalBitmap(StringUtil.getUrlLastColumn(url));
				if (image != null) {
					ref = new SoftReference<Bitmap>(image);
				}
			} else {
				ref = new SoftReference<Bitmap>(loadImageFromUrl(url));
			}

			if (ref == null) {
				ref = new SoftReference<Bitmap>(loadImageFromUrl(url));
				map.put(url, ref);
			}
		}
		return ref.get();
	}

	public static NetImageCache getInstance() {
		if (instance == null) {
			// The instance is created lazily on the first call, with capacity 20.
			instance = new NetImageCache(20);
		}
		return instance;
	}

	public void setAsynImage(String url, ImageView view) {
		if (view == null) {
			return;
		}
		default_img=R.drawable.default_image;
		//下面是开启异步
		new LoadingThread(url, view).execute();// 异步开始
	}
	
	public String getImgByUrl(String url) {
		return IMAGE_SD_CACHE.getImagePathByUrl(url);
	}
	public void setAsynImage(String url, ImageView view,int imgId) {
		if (view == null) {
			return;
		}
		default_img=imgId;
		//下面是开启异步
		new LoadingThread(Contants.DEFAULT_IMAGE_IP+url, view).execute();// 异步开始
	}
	
	public void setAsynImage(String url, LinearLayout ll) {
		if (ll == null) {
			return;
		}
		// A blank url skips loading and shows no_pic as the background.
		if (StringUtil.isNotNullBlank(url)) {
			//下面是开启异步
			new LoadingThread(url, ll).execute();// 异步开始
		}else{
			ll.setBackgroundResource(R.drawable.no_pic);
		}
	}


	public void saveToDB(Context context,String tag) {
		IMAGE_SD_CACHE .saveDataToDb(context, tag);
	}
	
	public void initFromDB(Context context,String tag) {
		IMAGE_SD_CACHE .initData(context, tag);
	}

	/**
	 * doInBackground returns null at once. onPostExecute then runs on the UI thread and passes url
	 * and view to IMAGE_SD_CACHE.get, which does the fetching and reports through the static
	 * listener.
	 */
	private class LoadingThread extends AsyncTask<String, String, String> {
		private String url;
		private boolean isSet;
		private Bitmap bitmap;
		private View view;

		public LoadingThread(String url, View view) {
			this.url = url;
			this.view = view;
		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			IMAGE_SD_CACHE.get(url, view);
		};
	}

	public static Bitmap loadImageFromUrl(String paraUrl) {
		Bitmap bitmap = null;
		HttpURLConnection con = null;
		// run is incremented before each attempt and the loop repeats while run <= 2, so there are
		// at most three attempts. A null or empty url returns null without connecting.
		int run = 0;
		if (paraUrl == null || "".equals(paraUrl)) {
			return bitmap;
		}
		do {
			try {
				run++;
				URL url = null;
				url = new URL(paraUrl);
				con = (HttpURLConnection) url.openConnection();
				con.setConnectTimeout(5 * 1000);
				con.setReadTimeout(10 * 1000);
				con.connect();
				InputStream is = con.getInputStream();
				byte[] bts = ImageUtil.readStream(is);
				// The raw bytes are stored on SD under the url's last segment before decoding,
				// which is where get later reads them back.
				if(is != null &&Contants.IS_USE_CACHE_TEMP&&SDCardUtil.isSDCardExist()){
					ImageUtil.storeInSD(bts, StringUtil.getUrlLastColumn(paraUrl));
				}
				bitmap = BitmapFactory.decodeByteArray(bts, 0, bts.length);
				if (bitmap == null) {
					// continue jumps to the while test, so bytes that fail to decode cause another
					// attempt. The finally block disconnects after every attempt.
					continue;
				}
				con.disconnect();
				break;
			} catch (Exception e) {
				Log.e("NetImageCache-loadImageFromUrl", "e", e);
			} finally {
				if (con != null) {
					con.disconnect();
				}
			}
		} while (run <= 2);
		return bitmap;
	}

	/**
	 * Reads only the image bounds, then doubles a power-of-two sample size until width/scale < 480
	 * and height/scale < 960. For 1000x800, scale 2 still gives 500 ≥ 480, and scale 4 gives 250
	 * and 200, so the result is 4.
	 */
	private static int getImageScale(String imagePath) {
		int scale = 1;
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, option);

		while ((option.outWidth / scale >= IMAGE_MAX_WIDTH || option.outHeight / scale >= IMAGE_MAX_HEIGHT)) {
			scale *= 2;
		}

		return scale;
	}

	/**
	 * The animation fades from fully transparent to opaque over duration milliseconds.
	 */
	public static AlphaAnimation getInAlphaAnimation(long duration) {
		AlphaAnimation inAlphaAnimation = new AlphaAnimation(0, 1);
		inAlphaAnimation.setDuration(duration);
		return inAlphaAnimation;
	}

}
