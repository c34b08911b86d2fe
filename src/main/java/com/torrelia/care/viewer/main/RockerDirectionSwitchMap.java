/*
 * Lookup table from RockerView.Direction ordinals to case numbers 1 to 4, for switching over
 * rocker directions. Any ordinal not listed stays 0.
 */
package com.torrelia.care.viewer.main;

import com.torrelia.care.view.RockerView;

class RockerDirectionSwitchMap {
    // Maps each rocker direction's ordinal to its case index.
    static final int[] DIRECTION_CASES = new int[RockerView.Direction.values().length];

    static {
        // Each entry is filled in its own try, so a direction constant missing from RockerView
        // only leaves its slot 0. It does not make the class fail to initialise, and the other
        // entries are still set.
        try {
            DIRECTION_CASES[RockerView.Direction.DIRECTION_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DIRECTION_CASES[RockerView.Direction.DIRECTION_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DIRECTION_CASES[RockerView.Direction.DIRECTION_UP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DIRECTION_CASES[RockerView.Direction.DIRECTION_DOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
