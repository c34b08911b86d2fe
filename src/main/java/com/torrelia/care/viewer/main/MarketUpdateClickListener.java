package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Update-dialog button that sends the user to this app's store listing. With a forced update it
 * puts the dialog back up afterwards.
 */
class MarketUpdateClickListener implements DialogInterface.OnClickListener {
	final CareMainActivity activity;
	final AlertDialog.Builder builder;
	final boolean forceUpdate;
	final String updateTitle;
	final String updateMessage;

	MarketUpdateClickListener(CareMainActivity activity,
			AlertDialog.Builder builder, boolean forceUpdate, String updateTitle,
			String updateMessage) {
		this.activity = activity;
		this.builder = builder;
		this.forceUpdate = forceUpdate;
		this.updateTitle = updateTitle;
		this.updateMessage = updateMessage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		builder.create().dismiss();
		// Builds the listing URI from the running package name, so it always points at this app.
		Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
	      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	      activity.startActivity(intent);
	    // A forced update reopens the same dialog after the store opens, so the user cannot go on
	    // without updating.
	    if (forceUpdate)
	    {
	      activity.openAppUpdateDialog(updateTitle, updateMessage, true);
	    }
	}
}
