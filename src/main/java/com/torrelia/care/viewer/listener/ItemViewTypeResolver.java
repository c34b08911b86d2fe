/*
 * Gets both item and position, so the layout can depend on content or on place.
 */
package com.torrelia.care.viewer.listener;

/**
 * Picks the row layout for an item of a BaseRecyclerAdapter list; the returned view type is the
 * layout resource the adapter inflates.
 */
public interface ItemViewTypeResolver<T> {
    int getViewType(T item, int position);
}
