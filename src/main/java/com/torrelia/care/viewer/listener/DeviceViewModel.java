package com.torrelia.care.viewer.listener;

/**
 * Row long click on a BaseRecyclerAdapter; returns whether the click was consumed.
 */
public interface DeviceViewModel {
    boolean onItemLongClick(int position);
}
