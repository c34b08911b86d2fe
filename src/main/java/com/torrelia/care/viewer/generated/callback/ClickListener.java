/*
 * One instance is created per clickable view with a fixed source id, and that id lets a single
 * callback method in the binding serve several views. Both fields are final, so a listener's
 * target and id never change after construction.
 */
package com.torrelia.care.viewer.generated.callback;

/**
 * Generated click listener of the care.viewer bindings: forwards a click to its binding with the
 * source id the binding gave it.
 */
public final class ClickListener implements android.view.View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackHandleViewClick(mSourceId , callbackArg_0);
    }

    public interface ClickCallback {
        void _internalCallbackHandleViewClick(int sourceId , android.view.View callbackArg_0);
    }
}
