package animation;

import android.view.animation.PathInterpolator;

/**
 * The ease-in curve (cubic Bezier 0.42, 0, 1, 1) that the carousel's page transformer and
 * FlippedInterpolator build on: slow at the start, e.g. 0.25 maps to about 0.1.
 */
public class CurveInterpolator extends PathInterpolator {
    public CurveInterpolator() {
        super(0.42F, 0.0F, 1.0F, 1.0F);
    }
}
