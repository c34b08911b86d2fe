/*
 * Checks a device's data plan after a network request and shows a tips panel when the remaining
 * data or the remaining period is low, hiding the quality buttons while the panel is shown.
 * Remaining usage is summed over all plan entries and divided by 1024, while the remaining days
 * come from the first entry only. The tip either states how much data is left or asks for a
 * package renewal, and its close button hides the panel and brings back the quality buttons.
 */
package com.torrelia.care.viewer.main;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.device2.NetworkManager;
import com.torrelia.framwork.network.callback.ResultCallback;
import com.torrelia.framwork.network.model.DataPlanInformationResp;
import com.torrelia.framwork.util.UnitUtils;

import java.util.List;

class DataPlanCallback implements ResultCallback<DataPlanInformationResp> {
    final LiveVideoActivity activity;
    final View view;

    DataPlanCallback(LiveVideoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(DataPlanInformationResp result) {
        // Both the description string and the code must match; any other response leaves the
        // screen unchanged.
        if ("success".equals(result.getDesc()) && result.getCode().equals(NetworkManager.Companion.getSuccessCode())) {
            List<DataPlanInformationResp.Data> list = result.getData();
            double day = 0.0;
            // With a null or empty list, day stays 0.0 and passes the day check below; usage also
            // stays 0, so the panel shows a remaining amount of zero.
            if (list != null && list.size() > 0) {
                day = list.get(0).getSurplus_period();
            }
            double unSurplusUsage = 0.0;// 剩余流量
            if (list != null) {
                for (DataPlanInformationResp.Data bean : list) {
                    if (bean != null) {
                        double packageUsage = 0.0;//总流量大小
                        double surplusUsage = 0.0;// 剩余流量

                        packageUsage = bean.getPackage_usage();

                        surplusUsage = bean.getSurplus_usage();

                        unSurplusUsage += surplusUsage;
                    }
                }
            }

            // Example: entries with remaining values 30720 and 20480 sum to 51200, which gives 50
            // here; that is at most 100, so the panel is shown.
            unSurplusUsage = unSurplusUsage / 1024;

            if (unSurplusUsage <= 100 || day <= 7) {
                activity.quality_btn_ll.setVisibility(View.GONE);

                view.setVisibility(View.VISIBLE);
                TextView tv = (TextView) view.findViewById(R.id.traffic_tips_title);
                TextView content = (TextView) view.findViewById(R.id.content);
                View shut_down = view.findViewById(R.id.shut_down);

                ImageView blurImageView = (ImageView) activity.mDeviceTrafficTips.findViewById(R.id.blur);
                ViewTreeObserver observer = blurImageView.getViewTreeObserver();
                // The listener goes on the blur image inside mDeviceTrafficTips, which is a
                // separate reference from the view passed to the constructor.
                observer.addOnPreDrawListener(
                        new BlurOnPreDrawListener(this, blurImageView));

                // The usage message wins when both limits are hit; multiplying by 1024 hands
                // formatSize the summed value again, 51200 in the example above.
                if (unSurplusUsage <= 100) {
                    tv.setVisibility(View.VISIBLE);
                    content.setText(String.format(activity.getResources().getString(R.string.camera_flow_recharge_tip), UnitUtils.Companion.getInstance().formatSize(unSurplusUsage * 1024)));
                } else if (day <= 7) {
                    tv.setVisibility(View.GONE);
                    content.setText(activity.getResources().getString(R.string.camera_package_recharge));
                }

                shut_down.setOnClickListener(view1 -> {
                    activity.mDeviceTrafficTips.setVisibility(View.GONE);
                    activity.quality_btn_ll.setVisibility(View.VISIBLE);
                });
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
