/*
 * Stand-in for SmartRefreshLayout's listener.OnRefreshListener: told when a refresh starts (a pull
 * down released past the header, or autoRefresh).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
