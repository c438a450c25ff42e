package se.sollenia.core.app.ui;

import android.view.animation.Animation;

/**
 * "No Op" Animation listener
 * <p>
 * A useful class for only defining the desired actions in the AnimationListener
 * to keep the Java code cleaner.
 */
public class NoOpAnimationListener implements Animation.AnimationListener
    {

    /**
     * Subclasses can override only onAnimationEnd. The start and repeat callbacks are final and
     * stay empty.
     */
    public NoOpAnimationListener()
    {
        super();
    }

    /**
     * Blank implementation.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
    }

    /**
     * Blank implementation.
     */
    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * Blank implementation.
     */
    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
