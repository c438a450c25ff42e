/*
 * Moves a tab indicator's left and right edges on each animation frame, computing both with
 * AppHelpers.lerp from the animator's fraction and the fixed start and end values, and then asks
 * the tab to redraw.
 */
package se.sollenia.core.app.ui;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.WeakHashMap;

import compat.ViewCompatHelper;
import compat.ViewCompatInfo;

public final class TabIndicatorColorUpdater implements ValueAnimator.AnimatorUpdateListener
    {

    public final TabLayout.Tab tab;

    public final int startLeft;

    public final int endLeft;

    public final int startRight;

    public final int endRight;

    public TabIndicatorColorUpdater(TabLayout.Tab tab, int startLeft, int endLeft, int startRight, int endRight)
    {
        this.tab = tab;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startRight = startRight;
        this.endRight = endRight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        TabLayout.Tab tab = this.tab;
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        final int left = kotlinx.coroutines.internal.AppHelpers.lerp(animatedFraction, startLeft, endLeft);
        final int right = kotlinx.coroutines.internal.AppHelpers.lerp(animatedFraction, startRight, endRight);
        // A redraw is requested only when an edge actually changed, so frames that yield the same
        // int positions cost no invalidation.
        if (left != tab.indicatorLeft || right != tab.indicatorRight)
        {
            tab.indicatorLeft = left;
            tab.indicatorRight = right;
            WeakHashMap<View, ViewCompatInfo> animatorMap = ViewCompatHelper.animatorMap;
            ViewCompatHelper.Impl.invalidateOnAnimation(tab);
        }
    }
}
