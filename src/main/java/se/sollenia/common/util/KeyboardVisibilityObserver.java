/*
 * Holds the listener list that KeyboardLayoutListener notifies, together with the view's
 * ViewTreeObserver and a layout listener built for that view.
 */
package se.sollenia.common.util;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class KeyboardVisibilityObserver {
    public final ArrayList listeners;
    public final KeyboardLayoutListener layoutListener;
    public final ViewTreeObserver viewTreeObserver;

    public KeyboardVisibilityObserver(final View view) {
        this.listeners = new ArrayList();
        // Captured at construction. The layout listener is not added to it in this constructor.
        this.viewTreeObserver = view.getViewTreeObserver();
        this.layoutListener = new KeyboardLayoutListener(view, this);
    }
}
