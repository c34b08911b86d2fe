/*
 * Raised-cosine curve in which inputs 0 and 1 give 0, 0.25 gives 0.5 and 0.5 gives 1. Input
 * outside 0 to 1 simply repeats the cycle.
 */
package com.torrelia.care.viewer.anim;

import android.animation.TimeInterpolator;

/**
 * Breathing curve for a repeating fade: each cycle rises smoothly from 0 to 1 at its middle and
 * falls back to 0, so a looped animation has no jump between cycles.
 */
public class BreathInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) ((1 - Math.cos(2 * Math.PI * input)) / 2);
    }
}
