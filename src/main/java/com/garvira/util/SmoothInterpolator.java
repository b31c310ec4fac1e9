/*
 * Maps animation progress so that 0 gives 0, 0.5 gives 0.5 and 1 gives 1, with zero speed at both
 * ends.
 */
package com.garvira.util;

import android.view.animation.Interpolator;

/**
 * Eases in and out along half a cosine wave.
 */
public class SmoothInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.cos(Math.PI * input)) / 2f;
    }
}
