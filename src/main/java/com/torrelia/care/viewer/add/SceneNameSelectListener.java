/*
 * Click listener for the list of preset names on the naming screen, writing into
 * NamingCameraActivity.camera_input.
 */
package com.torrelia.care.viewer.add;

import com.torrelia.care.viewer.listener.OnItemClickListener;
import com.torrelia.care.viewer.model.ValueHolder;

import java.util.List;

/**
 * Fills the name field from a preset room name, with the cursor at the end.
 */
class SceneNameSelectListener implements OnItemClickListener {
    private final NamingCameraActivity activity;
    private final List list;

    SceneNameSelectListener(NamingCameraActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(int position) {
        // The raw List is cast item by item, so every element must be a ValueHolder or the click
        // throws ClassCastException.
        String name = ((ValueHolder) list.get(position)).getValue();
        activity.camera_input.setText(name);
        activity.camera_input.setSelection(activity.camera_input.getText().length());
    }
}
