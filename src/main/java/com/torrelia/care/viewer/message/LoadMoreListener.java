package com.torrelia.care.viewer.message;

class LoadMoreListener implements com.scwang.smartrefresh.layout.b.b_2 {
    final MessageFragment fragment;

    LoadMoreListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.j layout) {
        // Runs the step one second later via the fragment's refresh layout view.
        this.fragment.refreshLayout.getLayout().postDelayed(new LoadMoreTask(this), 1000L);
    }
}
