package animation;

import android.view.animation.DecelerateInterpolator;

/**
 * The curve a chart's progress fills along: fast at first, settling as it reaches its value.
 */
public class ProgressInterpolator extends DecelerateInterpolator {
}
