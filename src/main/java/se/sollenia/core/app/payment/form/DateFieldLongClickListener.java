/*
 * Turns a long press on a DateFieldView into a call to its listener's onDefaultClicked.
 */
package se.sollenia.core.app.payment.form;

import android.view.View;

public final class DateFieldLongClickListener implements View.OnLongClickListener {
    public final DateFieldView dateField;

    public DateFieldLongClickListener(final DateFieldView dateField) {
        this.dateField = dateField;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final DateFieldView.DateFieldListener listener = this.dateField.listener;
        // Returns true only when a listener exists and was called. With no listener the press is
        // reported as unhandled, so Android's default long-click handling still runs.
        boolean handled;
        if (listener != null) {
            listener.onDefaultClicked();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
