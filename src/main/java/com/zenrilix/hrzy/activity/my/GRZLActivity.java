/*
 * Profile screen that shows the stored nickname and head image and lets the user change them. Name
 * and password rows open XGXMActivity and XGMMActivity. The image row offers the gallery or the
 * camera, and either result goes through startPhotoZoom into a 300x300 crop. The cropped bitmap is
 * saved under external storage, uploaded by UploadFile and shown scaled in the ImageView. After
 * each upload GRZLTask refetches the user info, writes nickName and headImage into AppCfg and
 * calls initGrzl. initGrzl reads only AppCfg, and onResume calls it as well.
 */
package com.zenrilix.hrzy.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.MyApplication;
import com.easemob.chatui.utils.CommonUtils;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import internal.org.apache.http.entity.mime.content.FileBody;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * 个人资料界面
 *
 */
public class GRZLActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned in onCreate after init(); the dialogs and both tasks use it for AppCfg access.
	 */
	public Context mContext;

	private TitleLayoutEx titleLayoutEx;
	private RelativeLayout img_layout, xm_layout, xgmm_layout;

	private ImageView img;
	private TextView xm;
	
	/* 请求码 */
	public static final int NONE = 0;// 如果不需要返回值，可以直接传0
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Path of the most recently saved cropped image; it must be set before UploadFile starts,
	 * because doInBackground reads it.
	 */
	private String img_url;
	
	private SweetAlertDialog mDialog;
	
	/**
	 * Display name passed to XGXMActivity; initGrzl refreshes it from AppCfg each time it runs.
	 */
	private String realName = "";
	
	/**
	 * Flips on every finished upload. Starting from false, the first upload shows no toast, the
	 * second shows the server reply, the third shows none, and so on.
	 */
	private boolean retBoolean = false;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.my_grzl_activity);
		// init must run first, because the listeners below are set on the layouts it assigns.
		init();

		mContext = GRZLActivity.this;
		mDialog = new SweetAlertDialog(GRZLActivity.this, SweetAlertDialog.PROGRESS_TYPE);
		mDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
		mDialog.setTitleText(getResources().getString(R.string.loading_title));
		mDialog.setCancelable(false);

		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.grzl_head_layout);
		titleLayoutEx.setTitle("个人资料");
		titleLayoutEx.setBack();
		titleLayoutEx.setHome();

		xm_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GRZLActivity.this, XGXMActivity.class);
				intent.putExtra("name", realName);
				// Both child screens use request code 909, which onActivityResult ignores; the new
				// name appears when onResume calls initGrzl.
				GRZLActivity.this.startActivityForResult(intent,909);
			}
		});
		img_layout.setOnClickListener(this);
		xgmm_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(GRZLActivity.this, XGMMActivity.class);
				GRZLActivity.this.startActivityForResult(intent,909);
			}
		});

	}

	private void init() {
		img_layout = (RelativeLayout) findViewById(R.id.grzl_img_layout);
		xm_layout = (RelativeLayout) findViewById(R.id.grzl_xm_layout);
		xgmm_layout = (RelativeLayout) findViewById(R.id.grzl_xgmm_layout);

		img = (ImageView) findViewById(R.id.grzl_img);

		xm = (TextView) findViewById(R.id.grzl_xm);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for 909 do nothing, and they also skip super.onActivityResult, which is called
		// only inside the else branch.
		if (requestCode == 909 ) {
		}else {
			// The camera wrote its photo to temp.jpg through EXTRA_OUTPUT and may return no data,
			// so this case is handled before the null check below.
			if (requestCode == PHOTOHRAPH) {
			// 设置文件保存路径这里放在跟目录下
			if (CommonUtils.isExitsSdcard() && resultCode == RESULT_OK) {
				File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
				startPhotoZoom(Uri.fromFile(picture));
			}
		}

		if (data == null)
			return;

		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM) {
			if (CommonUtils.isExitsSdcard()) {
				startPhotoZoom(data.getData());
			}
		}
		// 处理结果
		if (requestCode == PHOTORESOULT) {
			Bundle extras = data.getExtras();
			// The bitmap arrives in the "data" extra because startPhotoZoom sets return-data to
			// true.
			if (extras != null && extras.getParcelable("data") != null) {
				Bitmap photo = extras.getParcelable("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Saved as JPEG at quality 30 out of 100, which shrinks the upload.
				photo.compress(Bitmap.CompressFormat.JPEG, 30, baos);
				if (CommonUtils.isExitsSdcard()) {
					String pathIMG = Environment.getExternalStorageDirectory()
							+ "/ehealth/user";
					new File(pathIMG).mkdirs();
					// A millisecond timestamp in the name gives each crop its own file.
					img_url = Environment.getExternalStorageDirectory()
							+ "/ehealth/user/" + System.currentTimeMillis()
							+ ".jpg";
					File file = new File(img_url);
					try {
						FileOutputStream fout = new FileOutputStream(file);
						BufferedOutputStream bos = new BufferedOutputStream(fout);
						bos.write(baos.toByteArray());
						bos.close();
						// The upload starts only after the file is written; if writing throws,
						// nothing is uploaded, but the bitmap is still shown below.
						String url = Contants.DEFAULT_IP + "/user/uploadPic";
						UploadFile uf = new UploadFile(url);
						uf.execute();
					} catch (Exception e) {
						Log.e("error", e.getMessage());
					}
				}

				Matrix matrix = new Matrix();
				// Scales to the view width minus 10 px: a 310 px view and a 300 px bitmap give
				// 300/300 = 1.0; a 160 px view gives 150/300 = 0.5, so the square 300x300 crop
				// becomes 150x150.
				int width = img.getWidth() - 10;
				float scaleWidth = ((float) width / photo.getWidth());
				matrix.postScale(scaleWidth, scaleWidth); // 长和宽放大缩小的比例
				photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(),photo.getHeight(), matrix, false);
				img.setImageBitmap(photo);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);// 设置缩放
	
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		}
		
		
		
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the crop activity for a 1:1 crop at 300x300, and the result comes back to
		// onActivityResult as PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}
	
	private class GRZLTask extends AsyncTask<String, String, String>{
		
		/**
		 * Filled on the worker thread and read in onPostExecute after the call returns.
		 */
		JSONObject json;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			UserInfoService service = new UserInfoService();
			json = service.getUserInfo(handlerForRet);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mDialog.dismiss();
			// Only a ret of "1" updates anything; any other reply just closes the dialog.
			if(json.optString("ret").equals("1")){
				realName = json.optJSONObject("retUser").optString("realName");
				// Values go into AppCfg because initGrzl reads only from there.
				AppCfg.getInstatce(mContext).setValue("nickName", realName);
				MyApplication.getInstance().USER_NICK_NAME = realName;
				String img = json.optJSONObject("retUser").optString("headImage");
				AppCfg.getInstatce(mContext).setValue("headImage",img);
				initGrzl();
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		initGrzl();
	}
	
	public void initGrzl() {

		// Falls back to "公众用户" when no nickname is stored.
		realName = AppCfg.getInstatce(GRZLActivity.this).getString("nickName","公众用户");

		String headImage = AppCfg.getInstatce(GRZLActivity.this).getString("headImage","");
		xm.setText(realName);
		// With an empty stored path the current image is kept; otherwise the image is loaded from
		// DEFAULT_IMAGE_IP followed by the stored relative path.
		if (!headImage.equals("")) {
			NetImageCache.getInstance().setAsynImage(Contants.DEFAULT_IMAGE_IP+headImage, img);
		}
	}
	@Override
	public void onClick(View arg0) {
		// Only the image row routes here; the other rows have their own listeners.
		if (arg0 == img_layout){
			new SweetAlertDialog(mContext).setTitleText("请选择照片")
					.setCancelText("媒体库").setConfirmText("相机").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					// The cancel button picks from the gallery under PHOTOZOOM; the confirm button
					// takes a photo under PHOTOHRAPH.
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							IMAGE_UNSPECIFIED);
					GRZLActivity.this.startActivityForResult(intent,
							PHOTOZOOM);
					sweetAlertDialog.dismiss();
				}
			}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					// 调用系统的拍照功能
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定调用相机拍照后照片的储存路径
					intent.putExtra(
							MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(),
									"temp.jpg")));
					// The camera writes to temp.jpg at the external storage root, the same file
					// onActivityResult opens for PHOTOHRAPH.
					GRZLActivity.this.startActivityForResult(intent,
							PHOTOHRAPH);
					sweetAlertDialog.dismiss();
				}
			}).show();
		}
	}
	
	private class UploadFile extends AsyncTask<String, String, String> {
		public String result;
		public String url;

		public UploadFile(String url) {
			super();
			this.url = url;
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				File pt = new File(img_url);
				
				FileBody fb = new FileBody(pt);
				
				// Sends the stored token as the only form field, or an empty string if none is
				// saved.
				String[][] formParams = new String[][] { { "token",AppCfg.getInstatce(GRZLActivity.this).getString("pref_key_token","")}};
				// result stays null if the post throws, and the toast would then show no server
				// text.
				result = HttpRest.postFileRestNew(url, formParams, fb,
						"out");
				System.out.println(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if(retBoolean){
				Toast.makeText(GRZLActivity.this, UploadFile.this.result,
						Toast.LENGTH_LONG).show();
				retBoolean = false;
			}else{
				retBoolean = true;
			}
			// A new GRZLTask is built each time because an AsyncTask runs only once; the profile
			// refetch happens even when the upload threw.
			GRZLActivity.GRZLTask task = new GRZLTask();
			task.execute();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

	}

}
