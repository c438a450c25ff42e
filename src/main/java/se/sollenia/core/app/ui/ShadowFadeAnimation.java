/*
 * Fades a coloured text shadow on a TextView, or on the view a TextSwitcher is showing when the
 * animation starts. The animation transforms nothing itself; it registers itself as its own
 * listener, so the start sets alpha to 255, each repeat lowers it by 30 and reapplies the shadow,
 * and the end removes the shadow. When both views are given, the switcher takes precedence.
 */
package se.sollenia.core.app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import views.ViewBindings;

/**
 * Animates the shadow of a TextSwitcher's current view or of a TextView
 */
public final class ShadowFadeAnimation extends Animation implements Animation.AnimationListener
    {

    public final TextSwitcher switcher;
    public final TextView textView;
    public final int color;
    public final float radius;
    public int alpha;
    public TextView currentView;

    /**
     * @param switcher For animating a TextSwitcher
     * @param textView For a regular TextView
     */
    public ShadowFadeAnimation(
            TextSwitcher switcher,
            TextView textView,
            int color,
            int duration,
            float radius)
    {
        if (switcher == null && textView == null)
        {
            // At least one view is required because the radius conversion below needs a context.
            throw new NullPointerException("Need at least one view to animate");
        }

        this.switcher = switcher;
        this.textView = textView;

        setDuration(duration);
        // Eight repeats give eight shadow steps, with alpha 225, 195 and so on down to 15.
        setRepeatCount(8);
        setInterpolator(new AccelerateInterpolator());
        // Replacing this listener would stop every shadow update.
        setAnimationListener(this);

        this.color = color;
        View view = switcher == null ? textView : switcher;
        // The radius is passed through ViewBindings.dpToPx using the context of whichever view is
        // animated.
        this.radius = ViewBindings.dpToPx(view.getContext(), radius);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (switcher != null)
        {
            if (currentView != null)
            {
                // A zero radius removes the shadow layer.
                currentView.setShadowLayer(0, 0, 0, Color.WHITE);
            }
        }
        else if (textView != null)
        {
            textView.setShadowLayer(0, 0, 0, Color.WHITE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        if (switcher != null)
        {
            if (currentView != null)
            {
                currentView.setShadowLayer(
                        radius,
                        0,
                        0,
                        Color.argb(alpha -= 30, Color.red(color), Color.green(color), Color.blue(color)));
            }
        }
        else if (textView != null)
        {
            textView.setShadowLayer(
                    radius,
                    0,
                    0,
                    Color.argb(alpha -= 30, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        if (switcher != null)
        {
            // The view is captured once, so later repeats and the end act on the same view even
            // after the switcher changes views.
            currentView = (TextView) switcher.getCurrentView();
            alpha = 255;
        }
        else if (textView != null)
        {
            alpha = 255;
        }
    }
}
