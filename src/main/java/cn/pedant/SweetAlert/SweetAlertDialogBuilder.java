/*
 * Creates a progress-type SweetAlertDialog with the given title, content and cancelable flag, and
 * returns it without showing it, so the caller decides when to call show().
 */
package cn.pedant.SweetAlert;

import android.content.Context;

/** Builds the app's SweetAlert dialogs. */
public class SweetAlertDialogBuilder {
	public static SweetAlertDialog createProgressDialog(Context context, String title, String content,
			boolean cancelable) {
		SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}
