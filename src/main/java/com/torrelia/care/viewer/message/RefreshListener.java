/*
 * Handles a pull-to-refresh by posting a RefreshTask on the layout's view with a one-second delay.
 * The task decides whether the selected day can move forward.
 */
package com.torrelia.care.viewer.message;

import android.support.annotation.NonNull;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final MessageFragment fragment;

    RefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        layout.getLayout().postDelayed(new RefreshTask(this, layout), 1000L);
    }
}
