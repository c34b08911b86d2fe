/*
 * Sets the live-video light button's icon once an LED status request completes. onComplete walks
 * the request's DAC status list and picks one of four icons: light on or off, or infrared auto or
 * off. Entries of other DAC types are ignored. Errors change nothing, so the button keeps whatever
 * icon it had.
 */
package com.torrelia.care.viewer.main;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.request.GetLedStatusRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

import java.util.List;

class LightStatusCallback implements ErrorCompleteCallback {
    final LiveVideoActivity activity;
    final GetLedStatusRequest getLedStatusRequest;

    LightStatusCallback(LiveVideoActivity activity, GetLedStatusRequest request) {
        this.activity = activity;
        this.getLedStatusRequest = request;
    }

    // The first light or infrared entry decides the button icon.
    @Override
    public void onComplete() {
        List<DacStatus> dacStatusList = this.getLedStatusRequest.getDacStatusList();
        // A null or empty list leaves the icon unchanged, and so does a list with no inner light
        // or inner infrared entry.
        if (dacStatusList != null && dacStatusList.size() != 0) {
            for (DacStatus dacStatus : dacStatusList) {
                int dacType = dacStatus.getDacType();
                Integer num = DACDevice.INNER_LIGHT.intValue();
                if (dacType == num.intValue()) {
                    // Any status other than OPEN counts as off, so a closed code and any other
                    // code both show light_off.
                    if (dacStatus.getStatus() == DACSwitchStatus.OPEN.intValue()) {
                        this.activity.light_imgBtn.setImageResource(R.drawable.light_on);
                        // Returning ends the loop, so later entries cannot override the first
                        // match. For example, the list [INNER_IRLED open, INNER_LIGHT open] shows
                        // infrared_auto.
                        return;
                    } else {
                        this.activity.light_imgBtn.setImageResource(R.drawable.light_off);
                        return;
                    }
                } else if (dacStatus.getDacType() == DACDevice.INNER_IRLED.intValue()) {
                    // The same rule applies here: only OPEN shows infrared_auto, and every other
                    // status shows infrared_off.
                    if (dacStatus.getStatus() == DACSwitchStatus.OPEN.intValue()) {
                        this.activity.light_imgBtn.setImageResource(R.drawable.infrared_auto);
                        return;
                    } else {
                        this.activity.light_imgBtn.setImageResource(R.drawable.infrared_off);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Failures are dropped on purpose, leaving the button's current icon in place.
     */
    @Override
    public void onError(HmError hmError) {
    }
}
