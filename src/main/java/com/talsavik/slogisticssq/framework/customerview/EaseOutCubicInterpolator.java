/*
 * Eases animation progress as (x-1)^3+1, so motion starts fast and slows; 0.5 maps to 0.875.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.view.animation.Interpolator;

final class EaseOutCubicInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float x) {
        x -= 1.0f;
        return x * x * x + 1.0f;
    }
}
