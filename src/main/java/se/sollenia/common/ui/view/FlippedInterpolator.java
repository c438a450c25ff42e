package se.sollenia.common.ui.view;

import animation.CurveInterpolator;

/**
 * An interpolator that reverses the input, applies the parent interpolation and flips the
 * result back, e.g. turning an ease in into an ease out.
 */
public final class FlippedInterpolator extends CurveInterpolator {
    @Override
    public float getInterpolation(final float input) {
        // If the parent maps 0.25 to 0.1, this maps 0.75 to 0.9.
        return 1.0F - super.getInterpolation(1.0F - input);
    }
}
