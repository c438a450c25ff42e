/*
 * One-shot layout listener for IdvLoggedInFragment: it rounds the credit card's corners from its
 * height and offsets the info container vertically by scrollProgress.
 */
package se.sollenia.core.app.samsungpay;

import android.view.ViewTreeObserver;

import app.ui.binding.LoginScreenBinding;

public final class IdvLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final IdvLoggedInFragment fragment;

    public IdvLayoutListener(final IdvLoggedInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        final IdvLoggedInFragment.Companion companion = IdvLoggedInFragment.Companion;
        final IdvLoggedInFragment thisRef = fragment;

        // Removing itself first makes this run once, when heights are known.
        thisRef.getBinding().creditCardContainer
                .getViewTreeObserver().removeOnGlobalLayoutListener(this);
        LoginScreenBinding binding = thisRef.getBinding();
        // Radius is 7% of the card's height: 200 px gives 14.
        final float radius = thisRef.getBinding().creditCard.getHeight() * .07F;
        binding.creditCard.setRadius(radius);

        final float translationY = thisRef.getBinding().creditCardContainer.getHeight() / 2.0F;
        binding = thisRef.getBinding();
        // Half the container height scaled by scrollProgress: 400 px at 0.5 gives 100.
        final float translationY0 = thisRef.scrollProgress * translationY;
        binding.infoContainer.setTranslationY(translationY0);
    }
}
