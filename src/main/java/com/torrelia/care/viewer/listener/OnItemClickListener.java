package com.torrelia.care.viewer.listener;

/**
 * Row click on a BaseRecyclerAdapter, given the adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
