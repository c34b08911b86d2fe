/*
 * TextWatcher that shows the given view while the watched text is non-empty and makes it INVISIBLE
 * when the text is empty, reacting on each text change.
 */
package com.torrelia.framwork.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonWatcher implements TextWatcher {

    final View view;

    ClearButtonWatcher(View view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before, int after) {}

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        if (!TextUtils.isEmpty(sequence) && sequence.length() > 0){
            // Visibility is set only when the view is not already visible, which skips a redundant
            // call.
            if (view.getVisibility()!=View.VISIBLE)
                view.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the view's layout space, so nearby views do not
            // shift.
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
