/*
 * Applies a data-plan response to one device's row in a scene-mode list, on the main thread. It
 * hides the row when the device is not in SIM mode or the row's tag names another device. It then
 * sums usage, remaining flow and remaining period over all plan entries. From those totals it sets
 * the SIM status text and the "remaining/usage" label, and keeps the flow row hidden for offline
 * devices. Errors are only logged, so the views keep their previous state.
 */
package com.torrelia.framwork.device2

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.ixvevan.client.bean.DeviceInfo
import com.ixvevan.client.constant.DevicePresenceState
import com.torrelia.framwork.R
import com.torrelia.framwork.SceneModeViewHolder
import com.torrelia.framwork.bean.Device
import com.torrelia.framwork.bean.DeviceConfig
import com.torrelia.framwork.network.model.DataPlanInformationResp
import com.torrelia.framwork.util.UnitUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PackageInfoObserver(private val deviceConfig: DeviceConfig, private val holder: SceneModeViewHolder, private val device: Device, private val deviceInfo: DeviceInfo?) : Observer<DataPlanInformationResp> {

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.i("is4GCamera", "Throwable = $e")
    }

    override fun onNext(dataPlanInformationResp: DataPlanInformationResp) {
        // Reflection is used only for the log line, and it throws NoSuchMethodException if the
        // response class has no getData.
        val method = dataPlanInformationResp.javaClass.getMethod("getData")
        Log.i("is4GCamera", "dataPlanInformationResp = " + method.getName() + " " +
                dataPlanInformationResp.code)
        // This local shadows the constructor's deviceInfo. The SIM-mode check uses this fresh
        // copy, while the SIM card check below uses the field.
        val deviceInfo = deviceConfig.deviceInfo
        if (!deviceInfo.isSimMode) {
            holder.flowContainer()!!.visibility = View.GONE
            holder.simStatusContainer()!!.visibility = View.GONE
            return
        }

        Log.i("is4GCamera", "code = " + dataPlanInformationResp.code)
        // The view is tagged with its device id; skip it when it belongs to another device.
        if (TextUtils.isEmpty(device.deviceId) || device.deviceId != holder.flowContainer()!!.tag) {
            holder.flowContainer()!!.visibility = View.GONE
            return
        }
        Log.i("is4GCamera", "code = " + dataPlanInformationResp.code)
        if (dataPlanInformationResp.code == NetworkManager.successCode) {
            var flowUsage = 0.0
            var residualFlow = 0.0
            var period = 0
            val data = dataPlanInformationResp.data!!
            // Null entries are skipped, but a null usage or surplus inside an entry throws at the
            // !! assertion. Example: entries with surplus 0.5 and 1.0 give a residualFlow of 1.5.
            if (!data.isEmpty()) {
                for (i in data) {
                    if (i != null) {
                        flowUsage += i.package_usage!!
                        residualFlow += i.surplus_usage!!
                        period += i.surplus_period
                    }
                }
            }
            // The constructor argument is nullable, and a null here throws at this point.
            val d1 = this.deviceInfo!!
            if (!TextUtils.isEmpty(d1.simCardID)) {
                // The period check wins over the flow check. Example: periods 3 and -5 sum to -2,
                // so "package exhausted" is shown even with flow left. Residual flow of 0 shows
                // "flow exhausted" only when the summed period is 0 or more. If neither case
                // applies, the status container keeps its previous visibility.
                if (period < 0) {
                    holder.statusText()!!.setText(R.string.camera_flow_package_exhausted)
                    holder.simStatusContainer()!!.visibility = View.VISIBLE
                } else if (residualFlow <= 0) {
                    holder.statusText()!!.setText(R.string.camera_flow_exhausted)
                    holder.simStatusContainer()!!.visibility = View.VISIBLE
                }
            }
            val d2 = UnitUtils.instance.formatSize(flowUsage)
            val d3 = UnitUtils.instance.formatSize(residualFlow)
            // Shown as left/total, e.g. 1.5 GB left of a 2 GB plan gives "1.5GB/2.0GB" with
            // formatSize's units.
            val s = d3 + "/" + d2
            // When the device is offline, the flow row's visibility is left unchanged.
            if (DeviceManager.getInstance().getPresenceState(device.deviceId) != DevicePresenceState.OFFLINE.intValue()) {
                holder.flowContainer()!!.visibility = View.VISIBLE
                // Zero total usage hides the label, even if remaining flow is positive.
                if (flowUsage > 0) {
                    holder.flowUsageText()!!.visibility = View.VISIBLE
                    holder.flowUsageText()!!.setText(s)
                } else {
                    holder.flowUsageText()!!.visibility = View.GONE
                }
            }
        } else {
            // Any code other than successCode still shows the flow row, but without the usage
            // label or SIM status. The offline tip replaces the status text only for offline
            // devices.
            holder.flowContainer()!!.visibility = View.VISIBLE
            holder.flowUsageText()!!.visibility = View.GONE
            holder.simStatusContainer()!!.visibility = View.GONE
            if (DeviceManager.getInstance().getPresenceState(device.deviceId) ==
                DevicePresenceState.OFFLINE.intValue()) {
                holder.statusText()!!.setText(R.string.devicelist_offline_tips)
            }
        }
    }
    override fun onSubscribe(d: Disposable) {
    }

}
