/*
 * Lets a user write a consultation question, optionally attach one photo from the gallery or
 * camera, and submit it in the background after agreeing to the terms. onCreate reads the id,
 * doctorCode and departmentCode extras and wires the listeners. The photo dialog starts a pick or
 * capture activity, and onActivityResult turns the result into a file path in img_url. It then
 * passes a half-size bitmap to compress, which writes a JPEG copy and shows a scaled preview. The
 * submit button sets the image flag from img_url and runs addAdvice, which picks the plain or
 * image upload. On success the screen opens ZXZXJLActivity with the id and closes.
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

/**
 * @Description:我要提问
 *
 */
public class ZXZXWYTWActivity extends BaseActivity {

	public Context mContext;
	private TitleLayoutEx titleEx;
	private EditText et_xq;// 文本
	private TextView tv_zs;// 字数
	private TextView tv_tk;// 条款
	private ImageButton ib_tp;
	private ImageButton ib_tk;
	private Button btn;

	/**
	 * Whether the terms box is ticked; it starts ticked and each tap on ib_tk flips it and
	 * recolours tv_tk, and submitting is refused while it is false.
	 */
	private boolean ib_boolean = true;
	/**
	 * Upload flag sent to the service: "1" when a photo path exists, otherwise empty.
	 */
	private String image = "";
	private String content = "";
	private ZXZXService2 service;
	private JSONObject data;
	private String id;
	private String departmentCode;
	private String doctorCode;

	/**
	 * Path of the photo to upload; it stays null until a camera or gallery result arrives, and
	 * after a successful compress it points at the compressed copy.
	 */
	private String img_url;
	final public static int NONE = 0;
	/**
	 * Request code for camera captures, so onActivityResult can tell them apart from gallery
	 * picks.
	 */
	final public static int PHOTOHRAPH = 1;// 拍照
	/**
	 * Request code for gallery picks.
	 */
	final public static int PHOTOZOOM = 2;
	final public static int PHOTORESOULT = 3;// 结果
	final public static String IMAGE_UNSPECIFIED = "image/*";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxzx_wytw);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		doctorCode = intent.getStringExtra("doctorCode");
		departmentCode = intent.getStringExtra("departmentCode");

		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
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
			public void onClick(View v) {
				content = et_xq.getText().toString().trim();
				// Any earlier photo result, even one whose decode failed, sets img_url, so the
				// image upload path is chosen whenever a path was ever stored.
				if (img_url == null) {
					image = "";
				} else {
					image = "1";
				}
				// The empty-text check runs before the terms check, so with both unmet only the
				// content prompt is shown.
				if (content.equals("")) {
					DialogUtil.showAlertDialog(ZXZXWYTWActivity.this, "提示",
							"请填写您要咨询的内容！");
				} else if (ib_boolean == false) {
					DialogUtil.showAlertDialog(ZXZXWYTWActivity.this, "提示",
							"请确认同意条款！");
				} else {
					addAdvice task = new addAdvice(content);
					task.execute();
				}
			}
		});
		ib_tk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (ib_boolean) {
					ib_boolean = false;
					ib_tk.setBackgroundResource(R.drawable.dx_checkbox_off);
					tv_tk.setTextColor(tv_tk.getResources().getColor(
							R.color.wytwtk1));
				} else {
					ib_boolean = true;
					ib_tk.setBackgroundResource(R.drawable.dx_checkbox_on);
					tv_tk.setTextColor(tv_tk.getResources().getColor(
							R.color.wytwtk2));
				}

			}
		});

		et_xq.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter uses the trimmed text, so surrounding spaces are not counted; for
				// example "  ab " shows 2/500.
				tv_zs.setText(Integer.toString(et_xq.getText().toString().trim()
						.length()) + "/500");
			}

			public void afterTextChanged(Editable s) {

			}

		});
		ib_tp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(ZXZXWYTWActivity.this)
						.setTitle("选择照片")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton("媒体库",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Asks for an image from the MediaStore images collection;
										// the returned content URI is resolved to a file path in
										// onActivityResult.
										Intent innerIntent = new Intent(
												Intent.ACTION_PICK, null);
										innerIntent.setDataAndType(
												MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												IMAGE_UNSPECIFIED);
										startActivityForResult(innerIntent,
												PHOTOZOOM);
										dialog.dismiss();
									}
								})
						.setNegativeButton("相机",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The camera writes the full image to temp.jpg at the
										// external storage root, and onActivityResult reads that
										// same fixed path rather than the result intent.
										Intent intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										intent.putExtra(
												MediaStore.EXTRA_OUTPUT,
												Uri.fromFile(new File(
														Environment
																.getExternalStorageDirectory(),
														"temp.jpg")));

										startActivityForResult(intent,
												PHOTOHRAPH);
										dialog.dismiss();
									}
								}).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored, so img_url keeps whatever it held before.
		if (resultCode == RESULT_OK) {
			if (requestCode == PHOTOHRAPH) {
				if (CommonUtils.isExitsSdcard()) {
					File f = new File(Environment.getExternalStorageDirectory()
							+ "/temp.jpg");
					img_url = Environment.getExternalStorageDirectory()
							+ "/temp.jpg";

					BitmapFactory.Options opts = new BitmapFactory.Options();
					// A sample size of 2 halves each dimension, so a 4000x3000 photo decodes as
					// 2000x1500, a quarter of the pixels.
					opts.inSampleSize = 2;
					Bitmap photo = BitmapFactory.decodeFile(img_url, opts); // 将图片显示到ImageView中
					compress(photo);
				}
			}
			if (requestCode == PHOTOZOOM) {
				if (CommonUtils.isExitsSdcard()) {
					// The DATA column of the media row gives the file system path of the picked
					// image.
					Uri originalUri = data.getData();
					// 获得图片的uri
					String[] proj = { MediaStore.Images.Media.DATA };

					// 好像是android多媒体数据库的封装接口，具体的看Android文档
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					int actual_image_column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					img_url = cursor.getString(actual_image_column_index);
					@SuppressWarnings("unused")
					File f = new File(img_url);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 2;
					Bitmap photo = BitmapFactory.decodeFile(img_url, opts); // 将图片显示到ImageView中
					compress(photo);
				}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Does nothing for a null bitmap, which is what decodeFile returns when the file cannot be
	 * read.
	 */
	private void compress(Bitmap photo) {
		if (photo == null) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG quality 30 of 100, trading detail for a smaller upload.
		int options = 30;
		if (CommonUtils.isExitsSdcard()) {
			String dirPath = Environment.getExternalStorageDirectory()
					+ "/ehealth/user";
			File path = new File(dirPath);
			path.mkdirs();
			// A millisecond timestamp gives each compressed copy its own name under ehealth/user.
			String outPath = Environment.getExternalStorageDirectory()
					+ "/ehealth/user/" + System.currentTimeMillis() + ".jpg";
			File f = new File(outPath);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(f);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				photo.compress(Bitmap.CompressFormat.JPEG, options, bos);
				bos.write(baos.toByteArray());
				bos.close();
				// The upload uses the compressed copy only when the write succeeds; on an
				// exception the partial file is deleted and img_url keeps the source path.
				img_url = outPath;
			} catch (Exception e) {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception ignored) {
					}
				}
				f.delete();
				Log.e("error", "" + e.getMessage());
			}
		}
		// The preview is built even without external storage.
		Matrix matrix = new Matrix(); // 缩放图片动作
		int width = ib_tp.getWidth() - 10;
		// One factor is applied to both axes so the aspect ratio holds; a 320px button and a
		// 2000x1500 photo give 310/2000 = 0.155, a 310x232 preview.
		float scaleWidth = ((float) width / photo.getWidth());
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap bitmap = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(),
				photo.getHeight(), matrix, false);
		ib_tp.setImageBitmap(bitmap);
		ib_tp.setScaleType(ImageView.ScaleType.CENTER_CROP);

	}

	private class addAdvice extends
			AsyncTask<String, String, String> {
		private String content;

		public addAdvice(String content) {
			this.content = content;
		}

		@Override
		protected String doInBackground(String... params) {
			// The result goes into the activity field data, which onPostExecute then reads on the
			// UI thread.
			service = new ZXZXService2();
			if (image.equals("1")) {
				data = service.addAdviceImg(doctorCode, departmentCode,
						content, image, img_url);
			} else {
				data = service.addAdvice(doctorCode, departmentCode, content);
			}
			 
			return null;

		}
		@Override
		protected void onPostExecute(String result) {
			// A null response shows the busy message.
			if (data == null) {
				DialogUtil.showAlertDialog(ZXZXWYTWActivity.this, "提示", "系统繁忙,请稍后再试");
			} else {
				// ret "1" means success; any other value shows the server's msg text.
				if (data.optString("ret").equals("1")) {
					DialogUtil.showAlertDialogWithBtnEvent(
							ZXZXWYTWActivity.this, "提示", "新增医疗信息成功！",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Opens the record list for the same id and finishes this
									// screen, so Back does not return to the submitted form.
									Intent intent = new Intent();
									intent.setClass(ZXZXWYTWActivity.this,
											ZXZXJLActivity.class);
									intent.putExtra("id", id);
									startActivity(intent);
									finish();
								}
							});
				} else {
					DialogUtil.showAlertDialog(ZXZXWYTWActivity.this, "提示",
							data.optString("msg"));
				}
				super.onPostExecute(result);
			}
		}
	}
}
