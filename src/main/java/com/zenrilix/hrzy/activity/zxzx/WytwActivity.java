/*
 * Collects a consultation question for one doctor, with an optional photo, and submits it in the
 * background. onCreate reads doctorCode and departmentCode from the launching intent and wires the
 * submit button, the terms checkbox, a live character counter and a picker that offers the gallery
 * or the camera. onActivityResult decodes the picked or captured image at half size. compress then
 * writes a JPEG copy, points img_url at it and shows a scaled preview in the picture button. At
 * submit time image becomes "1" when img_url is set, and addAdvice uses that flag to choose
 * between the upload call with an image and the text-only call.
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatui.utils.CommonUtils;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.ZXZXService2;
import com.zenrilix.hrzy.util.DialogUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class WytwActivity extends BaseActivity {
	/**
	 * Server reply, written by addAdvice on its background thread and read in onPostExecute; null
	 * there means the call produced no reply.
	 */
	private JSONObject data;
	/**
	 * Path of the chosen photo, null until onActivityResult sets it; after a successful compress
	 * it names the compressed copy instead of the source image.
	 */
	private String img_url;
	/**
	 * Set to "1" when a photo path exists at submit time and "" otherwise; addAdvice branches on
	 * this value.
	 */
	private String image="";
	private EditText et_xq;
	private TextView tv_zs;
	private TextView tv_tk;
	private ImageButton ib_tk;
	private ImageButton ib_tp;
	/**
	 * Terms-accepted flag; it starts true, so submission is allowed until the user unticks the
	 * box.
	 */
	private boolean ib_boolean = true;
	private Button btn;
	private String departmentCode;
	private String content="";
	private TitleLayoutEx titleEx;
	private String doctorCode;
	private ZXZXService2 service;
	/**
	 * PHOTOHRAPH and PHOTOZOOM go to startActivityForResult and are matched in onActivityResult to
	 * tell camera results from gallery results.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 相册
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxzx_wytw);
		Intent intent = getIntent();
		// getStringExtra yields null for a missing key; both values are passed unchanged to the
		// service calls.
		doctorCode = intent.getStringExtra("doctorCode");
		departmentCode = intent.getStringExtra("departmentCode");
		
		titleEx=(TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("我要咨询");
		titleEx.setBack();
		titleEx.setHome();
		
		et_xq = (EditText) findViewById(R.id.et_wytw_xq);
		tv_zs = (TextView) findViewById(R.id.tv_wytw_zs);
		tv_tk = (TextView) findViewById(R.id.tv_wytw_tk);
		ib_tk = (ImageButton) findViewById(R.id.ib_wytw_tk);
		ib_tp = (ImageButton) findViewById(R.id.ib_wytw_tp);
		btn = (Button) findViewById(R.id.btn_wytw);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming first means whitespace-only input counts as empty and is rejected
				// below.
				content = et_xq.getText().toString().trim();
				// The flag is recomputed on every click from img_url, so a photo picked earlier
				// stays attached to later attempts.
				if(img_url==null){
					image="";
				}else{
					image="1";
				}
				// Empty content is checked before the terms flag, and a task starts only when both
				// checks pass.
				if(content.equals("")){
					DialogUtil.showAlertDialog(WytwActivity.this, "提示", "请填写您要咨询的内容！");
				}else{
					if(ib_boolean==false){
						DialogUtil.showAlertDialog(WytwActivity.this, "提示", "请确认同意条款！");
					}else{
						// Each click starts a new task. content is handed over as an argument,
						// while image, img_url and the codes are read from fields when the task
						// runs.
						addAdvice task=new addAdvice(content);
						task.execute();
					}
				}
			}
		});
		// 同意条款按钮的监听事件
		ib_tk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag, the checkbox drawable and the text colour change together so the
				// visible state always matches ib_boolean.
				if(ib_boolean==true){
					ib_boolean=false;
					ib_tk.setBackgroundResource(R.drawable.dx_checkbox_off);
					tv_tk.setTextColor(tv_tk.getResources().getColor(R.color.wytwtk1));
				}else{
					ib_boolean=true;
					ib_tk.setBackgroundResource(R.drawable.dx_checkbox_on);
					tv_tk.setTextColor(tv_tk.getResources().getColor(R.color.wytwtk2));
				}
			}

		});

		et_xq.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the trimmed length of the current text over 500; for example "  ab " shows
				// 2/500. The 500 is only displayed and not enforced here.
				tv_zs.setText(Integer.toString(et_xq.getText().toString().trim().length())+"/500");
		    }
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});  
		
		// 选择照片（相册或相机）的监听事件
		ib_tp.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(WytwActivity.this)
					.setTitle("选择照片") // 给对话框设置标题
					.setIcon(android.R.drawable.ic_dialog_info) // 给对话框设置图标
					.setPositiveButton("媒体库", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//以下是取得照片的呼叫程序，会callback到下面的程序代码(OnActivityResult)
							Intent intent = new Intent(Intent.ACTION_PICK,null);
							// The picked item's content URI comes back in the result intent under
							// request code PHOTOZOOM.
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
							startActivityForResult(intent, PHOTOZOOM);//启动相册 
							dialog.dismiss();
						}
					})
					.setNegativeButton("相机", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(final DialogInterface dialog, int which) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes the full image to temp.jpg at the external storage
							// root, and onActivityResult reads that fixed path back; each capture
							// overwrites the same file.
							intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"temp.jpg")));
							startActivityForResult(intent, PHOTOHRAPH);//启动相机 
							dialog.dismiss();
						}
					}).show();// 在按键响应事件中显示此对话框
			}
		});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick leaves img_url and the preview unchanged.
		if (resultCode == RESULT_OK) { //RESULT_OK = -1
			// 拍照
			if (requestCode == PHOTOHRAPH) {
				if (CommonUtils.isExitsSdcard()) {
					File file1 = new File(Environment
							.getExternalStorageDirectory()
							+ "/temp.jpg");
					img_url = Environment.getExternalStorageDirectory()+ "/temp.jpg";
					BitmapFactory.Options options = new BitmapFactory.Options(); 
					// A sample size of 2 decodes half the width and half the height; for example,
					// 4000x3000 becomes 2000x1500, a quarter of the pixels.
					options.inSampleSize = 2;   //width，hight设为原来的二分一 
					Bitmap photo = BitmapFactory.decodeFile(img_url,options); 
					compress(photo);
				}
			}
			// 如果是直接从相册获取
			if (requestCode == PHOTOZOOM) {
				if (CommonUtils.isExitsSdcard()) {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					// The content URI is resolved to a file path through the MediaStore DATA
					// column, and the first row is taken.
					Cursor actualimagecursor = managedQuery(uri, proj, null,
							null, null);
					int actual_image_column_index = actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					actualimagecursor.moveToFirst();
					img_url = actualimagecursor
							.getString(actual_image_column_index);
					File file = new File(img_url);
					BitmapFactory.Options options = new BitmapFactory.Options(); 
					options.inSampleSize = 2;   //width，hight设为原来的二分一 
					Bitmap photo = BitmapFactory.decodeFile(img_url,options);
					compress(photo);
				}

			}
		}
		// super receives every result, including those that are not handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 对图片进行压缩
	 * 
	 * @param photo
	 */
	private void compress(Bitmap photo) {
		// decodeFile returns null for an unreadable file; nothing changes then, and img_url keeps
		// the source path set by onActivityResult.
		if (photo == null) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (CommonUtils.isExitsSdcard()) {
			String dstPath = Environment.getExternalStorageDirectory() + "/ehealth/user";
			File file = new File(dstPath);
			// mkdirs simply returns false when the directory already exists, so repeated picks are
			// fine.
			file.mkdirs();
			// A timestamp name gives a new file on every pick. Once written, img_url points at
			// this compressed copy, which is the file that gets uploaded.
			String outPath = Environment.getExternalStorageDirectory() + "/ehealth/user/" + System.currentTimeMillis() + ".jpg";
			File photoFile = new File(outPath);
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(photoFile);
				BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
				// JPEG quality 30 of 100 keeps the upload small at a visible cost in quality.
				photo.compress(Bitmap.CompressFormat.JPEG, 30, bos);
				bos.write(baos.toByteArray());
				bos.close();
				// img_url moves to the new file only after the stream has closed without error.
				img_url = outPath;
			} catch (Exception e) {
				// A write failure is logged, and img_url keeps naming the original image.
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (Exception ignored) {
					}
				}
				Log.e("error", e.getMessage());
			}
		}
		// Without external storage the file step is skipped, but the preview below is still drawn.
		Matrix matrix = new Matrix();

		// 截取imagebutton的宽度..动态了..而不用改成不同分辨率来缩放
		int inWidth = ib_tp.getWidth() - 10;
		float scaleWidth = ((float) inWidth) / photo.getWidth();
		matrix.postScale(scaleWidth, scaleWidth); // 等比例缩放
		// Only the on-screen preview is scaled; the file written above is not affected.
		photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(),photo.getHeight(), matrix, false);
		ib_tp.setImageBitmap(photo);
		ib_tp.setScaleType(ImageView.ScaleType.CENTER_CROP);//依照比例裁剪imagebutton
	}
	
	/**
	 * Submits the question off the UI thread. doInBackground stores the reply in the outer data
	 * field rather than returning it, and onPostExecute reads that field on the UI thread.
	 */
	private class addAdvice extends AsyncTask<String, String, String> {
		
		private String content;
		public addAdvice(String content) {
			this.content=content;
		}

		@Override
		protected String doInBackground(String... params) {
			service = new ZXZXService2();
			// "1" sends img_url with the question through addAdviceImg; any other value sends only
			// the text.
			if(image.equals("1")){
				data = service.addAdviceImg(doctorCode, departmentCode,content,image,img_url);
			}else{
				data = service.addAdvice(doctorCode,departmentCode,content);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// null shows a busy message; ret "1" means success, and any other reply shows the
			// server's msg.
			if(data==null){
				DialogUtil.showAlertDialog(WytwActivity.this, "提示", "系统繁忙,请稍后再试");
			}else{
				if(data.optString("ret").equals("1")){
					// Confirming the success dialog opens WdtwActivity with doctorCode as "id" and
					// finishes this screen, so Back does not return to the filled form.
					DialogUtil.showAlertDialogWithBtnEvent(WytwActivity.this, "提示", "向医生咨询成功！", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent=new Intent();
							intent.setClass(WytwActivity.this,WdtwActivity.class);
							intent.putExtra("id", doctorCode);
							startActivity(intent);
							finish();
						}
					});
				}else{
					DialogUtil.showAlertDialog(WytwActivity.this, "提示", data.optString("msg"));
				}
				super.onPostExecute(result);
			}
		}
	}
}
