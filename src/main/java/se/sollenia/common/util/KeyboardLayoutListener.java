/*
 * On each global layout, decides whether the soft keyboard is open by comparing the root view
 * height with the visible window frame. It notifies the listeners held by
 * KeyboardVisibilityObserver only when that decision flips. This class keeps the last decision and
 * a reusable Rect, while the observer owns the listener list.
 */
package se.sollenia.common.util;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Global layout listener that notifies the observer's listeners when the keyboard visibility
 * changes.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Reused on every layout pass, so no Rect is allocated per callback.
     */
    public final Rect displayFrame;
    /**
     * Starts false, so a first pass with the keyboard closed notifies nobody.
     */
    public boolean keyboardOpen;
    public final KeyboardVisibilityObserver observer;
    public final View view;
    public KeyboardLayoutListener(final View view, final KeyboardVisibilityObserver observer) {
        this.view = view;
        this.observer = observer;
        this.displayFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        final View view = this.view;
        final DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();

        // A height difference of at least 148dp is treated as an open keyboard
        final int dimension = (int) TypedValue.applyDimension(1, 148.0F, displayMetrics);
        final Rect rect = this.displayFrame;
        view.getWindowVisibleDisplayFrame(rect);
        // Example: root 2400 px with a visible frame from 0 to 1500 hides 900 px. At density 3,
        // 148dp is 444 px, so the keyboard counts as open.
        final boolean keyboardOpen = view.getRootView().getHeight() - (rect.bottom - rect.top) >= dimension;

        if (keyboardOpen != this.keyboardOpen) {
            this.keyboardOpen = keyboardOpen;

            // The ArrayList is iterated directly, so listeners must not add or remove listeners
            // while being notified.
            for (Object o : this.observer.listeners) {
                ((KeyboardVisibilityListener) o).onKeyboardVisibilityChanged(keyboardOpen);
            }
        }
    }
}
