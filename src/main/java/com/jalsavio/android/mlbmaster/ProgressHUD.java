/*
 * A loading dialog built and shown in one call; show() applies the message, indeterminate flag,
 * cancelability and cancel listener before showing it.
 */
package com.jalsavio.android.mlbmaster;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;

/**
 * A loading dialog shown while a feed is read; cancel() closes it.
 */
public class ProgressHUD extends ProgressDialog {

	public ProgressHUD(Context context) {
		super(context);
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		// The shown dialog is handed back so the caller can cancel or dismiss it later.
		dialog.show();
		return dialog;
	}
}
