/*
 * Shows the remaining mobile data for a device once the data-plan request returns. On a success
 * code it adds up the plan and remaining amounts over every entry, formats the remaining amount,
 * colours it by size, and puts the result into the activity's GPRS item through the remaining_flow
 * template. On any other code the same item shows a grey unknown label. It also stores the success
 * code in the activity's requestCode.
 */
package com.torrelia.care.viewer.setting;

import android.text.Html;
import android.text.Spanned;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.device2.NetworkManager;
import com.torrelia.framwork.network.callback.ResultCallback;
import com.torrelia.framwork.network.model.DataPlanInformationResp;
import com.torrelia.framwork.util.UnitUtils;

import common.annotation.nullness.NotNull;

import java.util.List;

class DataPlanCallback implements ResultCallback<DataPlanInformationResp> {
    final DeviceSettingActivity activity;

    DataPlanCallback(DeviceSettingActivity deviceSettingActivity) {
        activity = deviceSettingActivity;
    }

    public void onSuccess(@NotNull final DataPlanInformationResp resp) {
        Spanned display;
        String temp = "";
        double packageUsage = 0;
        double surplusUsage = 0;
        String formateStr = activity.getResources().getString(R.string.remaining_flow);
        // Only a code equal to NetworkManager's success code counts as success, so a null code or
        // any other code takes the unknown branch.
        if (NetworkManager.Companion.getSuccessCode().equals(resp.getCode())) {
            activity.requestCode = resp.getCode();
            List<DataPlanInformationResp.Data> dataList = resp.getData();
            if (dataList != null) {
                // Null list entries are skipped, so an empty or all-null list leaves both sums at
                // 0.
                for (final DataPlanInformationResp.Data data1 : dataList) {
                    if (data1 != null) {
                        packageUsage = packageUsage + data1.getPackage_usage();
                        surplusUsage = surplusUsage + data1.getSurplus_usage();
                    }
                }
            }
            UnitUtils.Companion.getInstance().formatSize(packageUsage);
            String dataPlanRemain = UnitUtils.Companion.getInstance().formatSize(surplusUsage);
            // When the plan total is 0, the remaining text is forced to 0KB whatever surplusUsage
            // holds.
            if (packageUsage == 0) {
                dataPlanRemain = "0KB";
            }
            // The remaining amount is divided by 1024 twice to choose a colour: at least 1.0 gets
            // the first colour, 0.4 up to 1.0 the second, and anything lower the third. For
            // example, 524288 gives 0.5 and so the second colour.
            double tempDataPlanRemain = surplusUsage/1024.0/1024.0;

            if (tempDataPlanRemain >= 1.0) {
                dataPlanRemain = "<font color='#30B5FF'>" + dataPlanRemain + "</font>";
            } else if (tempDataPlanRemain < 1.0 && tempDataPlanRemain >= 0.4) {
                dataPlanRemain = "<font color='#F19854'>" + dataPlanRemain + "</font>";
            } else {
                dataPlanRemain = "<font color='#D0021B'>" + dataPlanRemain + "</font>";
            }
            temp = "\t" + dataPlanRemain;
            // Html.fromHtml turns the font tag into a coloured span, and the tab is placed before
            // the amount.
            display = Html.fromHtml(String.format(formateStr, temp));
            activity.setting_gprs_device_item.setText(display);
        } else {
            String unknow = "<font color='#9e9e9e'>" + activity.getString(R.string.unknown_label) + "</font>";
            temp = "\t" + unknow;
            display = Html.fromHtml(String.format(formateStr, temp));
            activity.setting_gprs_device_item.setText(display);
        }
    }

    public void onFinish() {
    }
}
