/*
 * Builds the app's standard dialogs: an alert with one OK button, an alert that can only be closed
 * through that button, a two-button confirm, and a spinner progress dialog that the caller shows
 * itself.
 */
package com.zenrilix.hrzy.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
	public static void showAlertDialog(Context context, String title, String message) {
		// A null listener still lets the button close the dialog; nothing else runs.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
	}

	public static void showAlertDialogWithBtnEvent(Context context, String title, String message,
			DialogInterface.OnClickListener onOk) {
		// Not cancelable, so the back key and outside taps cannot close it; the OK button and onOk
		// are the only way out.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", onOk).show();
	}

	public static void showConfirmDialog(Context context, String title, String message,
			DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", onOk)
				.setNegativeButton("取消", onCancel).show();
	}

	/**
	 * Returned unshown: the caller calls show() and later dismiss().
	 */
	public static Dialog showSpinnerProgressDialog(Context context, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(title);
		dialog.setMessage(message);
		return dialog;
	}
}
