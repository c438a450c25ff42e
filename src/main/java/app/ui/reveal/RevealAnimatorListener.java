package app.ui.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Builds the reveal cache of the widget when the animation starts and destroys it when it ends;
 * other callbacks keep the adapter's empty defaults.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final CircularRevealWidget helper;


    public RevealAnimatorListener(CircularRevealWidget helper) {
        this.helper = helper;
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        this.helper.destroyCircularRevealCache();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.helper.buildCircularRevealCache();
    }

}
