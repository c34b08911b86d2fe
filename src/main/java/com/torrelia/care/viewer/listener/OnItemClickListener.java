/*
 * Passes only the position; the implementer reads the item from its own data.
 */
package com.torrelia.care.viewer.listener;

/**
 * Tap on a row of a BaseRecyclerAdapter list, by its position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
