/*
 * Stand-in for SmartRefreshLayout's listener.OnLoadMoreListener: told when a load-more starts (a pull
 * up at the end of the content, see SmartRefreshLayout.setEnableAutoLoadMore).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
