/* Stand-in for the Easemob UI kit's full-size image screen: shows the image at "remotepath". */
package com.easemob.chatui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ShowBigImage extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ImageView image = new ImageView(this);
		setContentView(image);
		final String path = getIntent().getStringExtra("remotepath");
		if (path == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(path).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					runOnUiThread(new Runnable() {
						public void run() {
							image.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
