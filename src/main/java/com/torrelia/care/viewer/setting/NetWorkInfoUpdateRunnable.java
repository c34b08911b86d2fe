/*
 * Runnable that hands a list to NetWorkInfoActivity_.showNetWorkInfo. Only the list reference is
 * kept, so changes made after construction are visible.
 */
package com.torrelia.care.viewer.setting;

import java.util.List;

class NetWorkInfoUpdateRunnable implements Runnable {

    private final NetWorkInfoActivity_ activity;

    private final List list;

    NetWorkInfoUpdateRunnable(NetWorkInfoActivity_ activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.showNetWorkInfo(list);
    }
}
