package com.torrelia.care.viewer.message;

import android.support.annotation.NonNull;

class RefreshListener implements com.scwang.smartrefresh.layout.b.d_2 {
    final MessageFragment fragment;

    RefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.j layout) {
        // Runs the refresh step one second later on the refresh layout's view.
        layout.getLayout().postDelayed(new RefreshTask(this, layout), 1000L);
    }
}
