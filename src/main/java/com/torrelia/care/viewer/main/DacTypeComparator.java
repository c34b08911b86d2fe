/*
 * Orders DacInfo entries so that jack-type devices come first. compare returns -1 when the left
 * entry's type is jack and 1 otherwise, whatever the right entry holds.
 */
package com.torrelia.care.viewer.main;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.constant.DACDevice;

import java.util.Comparator;

class DacTypeComparator implements Comparator<DacInfo> {
	final LiveVideoActivity activity;

	DacTypeComparator(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(DacInfo lhs, DacInfo rhs) {
		int lhsType = lhs.getDacType();
		rhs.getDacType();
		// jack devices are sorted first
		if (lhsType == DACDevice.JACK.intValue()) {
			return -1;
		}
		return 1;

	}
}
