/*
 * Reads and writes image files in the hrzy/images folder of external storage, looked up by file
 * name, and reads a stream fully into bytes.
 */
package com.zenrilix.hrzy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Images kept on the SD card under one folder, by file name. */
public class ImageUtil {
	private static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "hrzy/images");
	}

	public static Bitmap getOriginalBitmap(String fileName) {
		File file = new File(folder(), fileName);
		// Returns null when the file is absent; decodeFile can also give null for a file it cannot
		// decode.
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	public static void storeInSD(byte[] data, String fileName) {
		File dir = folder();
		// Creates the folder on first use; write errors are printed and otherwise ignored, so the
		// caller gets no sign of failure.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
