/*
 * Ignores which button was pressed, so every button it is set on ends the screen; an AlertDialog
 * closes itself after a button click, so only finish is needed here.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the group live video screen.
 */
class GroupLiveFinishOnClickListener implements DialogInterface.OnClickListener {
    final GroupLiveVideoActivity1 activity;

    GroupLiveFinishOnClickListener(GroupLiveVideoActivity1 groupLiveVideoActivity1) {
        this.activity = groupLiveVideoActivity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
