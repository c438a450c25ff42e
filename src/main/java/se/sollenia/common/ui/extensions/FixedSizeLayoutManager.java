package se.sollenia.common.ui.extensions;

import android.content.Context;

import androidx.recyclerview.widget.r_2;

/**
 * Layout manager whose k() override always returns -1.
 */
public final class FixedSizeLayoutManager extends r_2 {
    public FixedSizeLayoutManager(final Context context) {
        super(context);
    }

    @Override
    public final int k() {
        return -1;
    }
}
