/*
 * Redraws the whole device list by calling notifyDataSetChanged on the adapter reached through the
 * poll runnable and its timer task.
 */
package com.torrelia.care.viewer.adapter;

class NotifyAdapterRunnable implements Runnable {

    DevicePollRunnable holder;

    NotifyAdapterRunnable(DevicePollRunnable holder){
        this.holder=holder;
    }
    @Override
    public void run() {
        this.holder.timerTask.adapter.notifyDataSetChanged();
    }
}
