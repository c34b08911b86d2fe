/*
 * Checks whether any location provider is on and shows a prompt dialog whose right button leads to
 * the system location settings. isLocationEnabled returns true when either the GPS or the network
 * provider is enabled. showGpsPrompt fills a DialogContentBean with two blue button labels and the
 * prompt text, and passes a GpsDialogCallback tied to the same dialog so that either button closes
 * it.
 */
package com.torrelia.framwork.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.DialogContentBean;

public class LocationDialogHelper {

    public static final boolean isLocationEnabled(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Check GPS enabled.
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Check network location enabled.
        boolean networkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either provider is enough.
        return (gpsEnabled || networkEnable);

    }

    public static void showGpsPrompt(Activity activity){
        // The constructor measures screen width the first time any PromptDialog is created, and
        // showPrompt uses it.
        PromptDialog promptDialog = new PromptDialog(activity);
        DialogContentBean contentBean = new DialogContentBean();
        contentBean.setRightBtnText(activity.getResources().getString(R.string.goto_setting));
        contentBean.setRightBtnTextColor(ContextCompat.getColor(activity, R.color.color_007aff));
        contentBean.setLeftBtnText(activity.getResources().getString(R.string.cancel_btn));
        contentBean.setLeftBtnTextColor(ContextCompat.getColor(activity, R.color.color_007aff));
        contentBean.setTitleImageVisible(false);
        contentBean.setContent(activity.getString(R.string.open_gps_prompt));
        // The callback receives this dialog instance so it can dismiss it after handling a button.
        promptDialog.showPrompt(activity,contentBean,new GpsDialogCallback(promptDialog, activity));
    }


}
