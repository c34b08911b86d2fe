package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    FinishOnClickListener(SplashActivity jsa){activity = jsa;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
