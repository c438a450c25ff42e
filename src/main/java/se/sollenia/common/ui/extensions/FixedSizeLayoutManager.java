package se.sollenia.common.ui.extensions;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller whose vertical snap preference is always SNAP_TO_START (-1).
 */
public final class FixedSizeLayoutManager extends LinearSmoothScroller {
    public FixedSizeLayoutManager(final Context context) {
        super(context);
    }

    @Override
    public final int getVerticalSnapPreference() {
        return -1;
    }
}
