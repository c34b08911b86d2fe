package com.torrelia.care.viewer.listener;

/**
 * Picks the layout resource for a BaseRecyclerAdapter row; the result is used as the view type.
 */
public interface ItemViewTypeResolver<T> {
    int getViewType(T item, int position);
}
