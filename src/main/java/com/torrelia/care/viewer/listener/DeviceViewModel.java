/*
 * Receives only the row position, so the implementer looks up the item itself.
 */
package com.torrelia.care.viewer.listener;

/**
 * Long press on a row of a BaseRecyclerAdapter list, by its position; true consumes the press.
 */
public interface DeviceViewModel {
    boolean onItemLongClick(int position);
}
