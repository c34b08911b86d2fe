/*
 * Retrofit callback for an owner change request on the owner change screen. Every outcome stops
 * the progress dialog and the animation. Success is a response code of 1000, or, when there is no
 * body or the call fails, the activity confirming that ownerId is now the owner. Otherwise the
 * in-progress view gives way to the failure view with a red status text. After any response the
 * confirm button is enabled again.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.torrelia.care.network.bean.HumanOwnerChangeResp;
import com.torrelia.care.viewer.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HumanOwnerChangeCallback implements Callback<HumanOwnerChangeResp> {
    final HumanOwnerChangeActivity activity;
    /**
     * User id the request tried to make owner; used to check the outcome when no usable body
     * arrives.
     */
    final String ownerId;

    HumanOwnerChangeCallback(HumanOwnerChangeActivity HumanOwnerChangeActivity, String str) {
        this.activity = HumanOwnerChangeActivity;
        this.ownerId = str;
    }

    public void onResponse(Call<HumanOwnerChangeResp> call, Response<HumanOwnerChangeResp> response) {
        this.activity.dismissDialog();
        // Retrofit's body() is null for non-2xx responses as well as empty ones, so an HTTP error
        // falls through to the ownership check.
        HumanOwnerChangeResp humanOwnerChangeResp = response.body();
        this.activity.stopAnimation();
        if (humanOwnerChangeResp != null) {
            // Code 1000 counts as success; any other code shows the code and description, so code
            // 1203 with description "busy" displays "1203; ErrMsg:busy".
            if (humanOwnerChangeResp.getCode() == 1000) {
                this.activity.deviceHumanSuccess();
            } else {
                this.activity.human_owner_change_on.setVisibility(View.GONE);
                this.activity.human_owner_change_failed.setVisibility(View.VISIBLE);
                this.activity.human_owner_change_state.setText(humanOwnerChangeResp.getCode() + "; ErrMsg:" + humanOwnerChangeResp.getDesc());
                this.activity.human_owner_change_state.setTextColor(this.activity.getResources().getColor(R.color.color_FF0000));
            }
        } else if (this.activity.isOwnerChange(this.ownerId)) {
            this.activity.deviceHumanSuccess();
        } else {
            this.activity.human_owner_change_on.setVisibility(View.GONE);
            this.activity.human_owner_change_failed.setVisibility(View.VISIBLE);
            this.activity.human_owner_change_state.setText(R.string.device_owner_change_failed);
            this.activity.human_owner_change_state.setTextColor(this.activity.getResources().getColor(R.color.color_FF0000));
        }
        // Reached on every onResponse path, so the button works again for a retry or the next
        // step.
        this.activity.human_owner_change_confirm.setEnabled(true);
        this.activity.human_owner_change_confirm.setAlpha(1.0f);
    }

    /**
     * The change may have gone through despite the transport failure, so ownership is checked
     * first; any exception from that check or the UI updates is only printed, and the steps after
     * the try still run.
     */
    public void onFailure(Call<HumanOwnerChangeResp> call, Throwable th) {
        try {
            if (this.activity.isOwnerChange(this.ownerId)) {
                this.activity.deviceHumanSuccess();
            } else {
                this.activity.human_owner_change_state.setText(R.string.device_owner_change_failed);
                this.activity.human_owner_change_state.setTextColor(this.activity.getResources().getColor(R.color.color_FF0000));
                this.activity.human_owner_change_confirm.setEnabled(true);
                this.activity.human_owner_change_confirm.setAlpha(1.0f);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // These steps run whichever branch was taken, including after deviceHumanSuccess.
        this.activity.stopAnimation();
        this.activity.human_owner_change_on.setVisibility(View.GONE);
        this.activity.human_owner_change_failed.setVisibility(View.VISIBLE);
        this.activity.dismissDialog();
    }
}
