/*
 * Every click enters the callback chain at onClick and walks down through the default methods
 * until it reaches one the implementer overrode. An override that doesn't call the next link ends
 * the chain there, and an implementer that overrides nothing lets every click pass silently. The
 * source id and the view are handed on unchanged at each link.
 */
package com.torrelia.care.viewer.generated.callback;

/**
 * Generated click listener of the care.viewer bindings: forwards a click to its binding with the
 * source id the binding gave it. The bindings name their callback method differently, so each name
 * is a default method that hands on to the next one; a binding overrides the one it uses.
 */
public final class ItemClickListener implements android.view.View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ItemClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onClick(mSourceId , callbackArg_0);
    }

    public interface ClickCallback {
        default void onClick(int sourceId , android.view.View callbackArg_0) {
            handleClick(sourceId, callbackArg_0);
        }

        default void handleClick(int sourceId , android.view.View callbackArg_0) {
            onViewClick(sourceId, callbackArg_0);
        }

        default void onViewClick(int sourceId , android.view.View callbackArg_0) {
            onCallbackClick(sourceId, callbackArg_0);
        }

        default void onCallbackClick(int sourceId , android.view.View callbackArg_0) {
            _internalCallbackOnItemClick(sourceId, callbackArg_0);
        }

        /**
         * Last link: by default a click that gets this far has no effect.
         */
        default void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        }
    }
}
