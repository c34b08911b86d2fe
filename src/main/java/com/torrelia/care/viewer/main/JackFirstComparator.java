/*
 * Sorts DacInfo so that JACK devices come first: only the left item's type is checked, giving -1
 * when it is JACK and 1 for anything else.
 */
package com.torrelia.care.viewer.main;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.constant.DACDevice;

import java.util.Comparator;

class JackFirstComparator implements Comparator<DacInfo> {
    final GroupLiveVideoActivity1 activity;

    JackFirstComparator(GroupLiveVideoActivity1 jf){activity = jf;}

    @Override
    public int compare(DacInfo leftInfo, DacInfo rightInfo) {
        int dacType = leftInfo.getDacType();
        rightInfo.getDacType();
        if (dacType == DACDevice.JACK.intValue()) {
            return -1;
        }
        return 1;
    }
}
