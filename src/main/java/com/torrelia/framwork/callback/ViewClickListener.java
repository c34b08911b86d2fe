/*
 * Click callback whose single method receives an Android View argument.
 */
package com.torrelia.framwork.callback;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
