package se.sollenia.common.ui.layoutmanagers

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical [LinearLayoutManager] that runs no predictive item animations.
 */
internal class LinearLayoutManagerWithoutPredictiveItemAnimations(context: Context) : LinearLayoutManager(context, VERTICAL, false) {
    /**
     * Always false, whatever the superclass would return.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
