/*
 * Set by the main activity's update prompt as the cancel button when the update isn't forced. It
 * works on the builder it was given rather than on the dialog passed to onClick, and ignores which
 * button was pressed.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Click handler for the main activity's dialog buttons. It keeps the builder it was wired to.
 */
class CareMainDismissDialogListener implements DialogInterface.OnClickListener {
	final CareMainActivity activity;
	final AlertDialog.Builder builder;

	CareMainDismissDialogListener(CareMainActivity activity, AlertDialog.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Calls create() on the stored builder and dismisses what that call returns.
		builder.create().dismiss();
		
	}
}
