/*
 * Closes the progress dialog and takes the command interface from HMViewer. It then sends a
 * network info request for the device and stores the returned request id on the activity's
 * getNetInfoReqId.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.business.HMViewer;

class NetInfoRequestRunnable implements Runnable {

    private final NetWorkInfoDeviceListener netWorkInfoDeviceListener;

    NetInfoRequestRunnable(NetWorkInfoDeviceListener netWorkInfoDeviceListener) {
        this.netWorkInfoDeviceListener = netWorkInfoDeviceListener;
    }

    @Override
    public void run() {
        netWorkInfoDeviceListener.activity.dismissDialog();
        netWorkInfoDeviceListener.activity.hmViewerCmd = HMViewer.getInstance().getHmViewerCmd();
        netWorkInfoDeviceListener.activity.getNetInfoReqId = netWorkInfoDeviceListener.activity.hmViewerCmd.getNetworkInfoEx(netWorkInfoDeviceListener.activity.mDeviceId);
    }
}
