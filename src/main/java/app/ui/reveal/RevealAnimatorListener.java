package app.ui.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.c_2;

/**
 * Forwards animation start to helper.a() and animation end to helper.b(); other callbacks keep the
 * adapter's empty defaults.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final c_2 helper;


    public RevealAnimatorListener(c_2 helper) {
        this.helper = helper;
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        this.helper.b();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.helper.a();
    }

}
