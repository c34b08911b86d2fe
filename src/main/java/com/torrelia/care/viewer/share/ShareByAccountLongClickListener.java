/*
 * Long-click listener for ShareByAccountActivity that does nothing and returns false, so the long
 * click is not consumed.
 */
package com.torrelia.care.viewer.share;

import android.view.View;

class ShareByAccountLongClickListener implements View.OnLongClickListener {

    final ShareByAccountActivity activity;
    ShareByAccountLongClickListener(final ShareByAccountActivity host) {
        this.activity = host;
    }

    @Override
    public boolean onLongClick(View arg0) {
        return false;
    }

}
