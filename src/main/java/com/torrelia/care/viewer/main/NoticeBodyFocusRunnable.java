/*
 * Gives the notice body keyboard and touch focus. Both focusable flags are set first because
 * requestFocus has no effect on a view that cannot take focus.
 */
package com.torrelia.care.viewer.main;

class NoticeBodyFocusRunnable implements Runnable {
    final DeviceListFragment fragment;

    NoticeBodyFocusRunnable(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.notice_body.setFocusable(true);
        fragment.notice_body.setFocusableInTouchMode(true);
        fragment.notice_body.requestFocus();
    }
}
