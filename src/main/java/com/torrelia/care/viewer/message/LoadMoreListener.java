/*
 * Handles a load-more gesture by posting a LoadMoreTask on the refresh layout's view with a
 * one-second delay, which moves the fragment to the previous day.
 */
package com.torrelia.care.viewer.message;

class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final MessageFragment fragment;

    LoadMoreListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        this.fragment.refreshLayout.getLayout().postDelayed(new LoadMoreTask(this), 1000L);
    }
}
