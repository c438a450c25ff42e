/*
 * Bottom sheet callback for TinkCategorizerFragment that acts only when the sheet becomes hidden:
 * it then calls categorizeOrShowSimilar and records a categorization of "nothing". Slide events
 * are ignored.
 */
package se.sollenia.core.app.tink;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import se.sollenia.analytics.trackers.TinkAnalytics;

public final class TinkSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final TinkCategorizerFragment fragment;

    public TinkSheetCallback(final TinkCategorizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onStateChanged(View bottomSheet, int newState) {
        // Other states, such as collapsed or expanded, pass without effect.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            TinkCategorizerFragment.Companion companion = TinkCategorizerFragment.Companion;
            fragment.categorizeOrShowSimilar();
            TinkAnalytics.trackCategorization("nothing");
        }
    }

    @Override public final void onSlide(View bottomSheet, float slideOffset) {}
}
