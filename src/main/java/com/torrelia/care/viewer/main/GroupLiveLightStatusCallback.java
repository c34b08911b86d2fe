/*
 * Sets the group live screen's light button icon once an LED status request finishes. onComplete
 * reads the status list held by the request and picks an icon from the first light or infrared
 * entry. onError does nothing, so a failed request leaves the icon as it was. The callback shares
 * the activity's light_imgBtn and reads the request only at completion, so the list must be filled
 * by then.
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

/**
 * Applies the fetched DAC status to the light button icon.
 */
class GroupLiveLightStatusCallback implements ErrorCompleteCallback {
    /**
     * Activity whose light_imgBtn this callback changes; it is touched only inside onComplete.
     */
    final GroupLiveVideoActivity1 activity;
    /**
     * Request whose status list is read at completion, so the icon reflects the answer just
     * received rather than any earlier state.
     */
    final GetLedStatusRequest viewModel;

    GroupLiveLightStatusCallback(GroupLiveVideoActivity1 groupLiveVideoActivity1, GetLedStatusRequest getLedStatusRequest) {
        this.activity = groupLiveVideoActivity1;
        this.viewModel = getLedStatusRequest;
    }

    @Override
    public void onComplete() {
        List<DacStatus> dacStatusList = this.viewModel.getDacStatusList();
        // Null or empty status lists leave the icon unchanged.
        if (dacStatusList != null && dacStatusList.size() != 0) {
            // Stops at the first light or infrared entry; any later entries are ignored.
            for (DacStatus dacStatus : dacStatusList) {
                // Entries of any other type are skipped.
                int type = dacStatus.getDacType();
                if (type == DACDevice.INNER_LIGHT.intValue()) {
                    // Only OPEN counts as on; any other status value gives the off icon.
                    if (dacStatus.getStatus() == DACSwitchStatus.OPEN.intValue()) {
                        this.activity.light_imgBtn.setImageResource(R.drawable.light_on);
                        return;
                    }
                    this.activity.light_imgBtn.setImageResource(R.drawable.light_off);
                    return;
                } else if (type == DACDevice.INNER_IRLED.intValue()) {
                    // An open infrared LED shows the auto icon rather than a plain on icon.
                    if (dacStatus.getStatus() == DACSwitchStatus.OPEN.intValue()) {
                        // Both the light and infrared states are shown on light_imgBtn.
                        this.activity.light_imgBtn.setImageResource(R.drawable.infrared_auto);
                        return;
                    }
                    this.activity.light_imgBtn.setImageResource(R.drawable.infrared_off);
                    return;
                }
            }
        }
    }

    /**
     * Errors are dropped on purpose, so the button keeps whatever icon it already showed.
     */
    @Override
    public void onError(HmError hmError) {
    }
}
