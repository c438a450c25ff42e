/*
 * On every layout change of the view it is attached to, posts a DelegatingRunnable carrying the
 * date picker fragment, the code 10 and the view onto that view's message queue.
 */
package se.sollenia.core.app.payment.form;

import android.view.View;

import app.tasks.DelegatingRunnable;

public final class PostLayoutChangeListener implements View.OnLayoutChangeListener {
    public final DatePickerDialogFragment target;

    public PostLayoutChangeListener(final DatePickerDialogFragment target) {
        this.target = target;
    }

    @Override
    public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        final int defaultPosition = DatePickerDialogFragment.defaultPosition;
        final DatePickerDialogFragment target = this.target;
        target.getClass();
        // Posting defers the fragment's work until after the current layout pass instead of
        // running it inside the layout callback.
        view.post(new DelegatingRunnable(target, 10, view));
    }
}
