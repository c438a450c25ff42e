/*
 * Wraps another focus listener for a MessageFieldView. Each focus change is first forwarded to the
 * delegate. Afterwards the field's hint view becomes VISIBLE (0) only while the field is focused
 * and hintEnabled is set, and INVISIBLE (4) otherwise, so it keeps its layout space.
 */
package se.sollenia.core.app.payment.form;

import android.view.View;

public final class MessageFocusChangeListener implements View.OnFocusChangeListener {
    public final MessageFieldView view;
    public final View.OnFocusChangeListener delegate;

    public MessageFocusChangeListener(final MessageFieldView view, final View.OnFocusChangeListener delegate) {
        this.view = view;
        this.delegate = delegate;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final int defaultStyle = MessageFieldView.defaultStyle;
        final MessageFieldView field = this.view;
        field.getClass();
        // The delegate runs before the hint visibility is updated.
        this.delegate.onFocusChange(view, hasFocus);
        int visibility;
        if (field.hintEnabled && hasFocus) {
            visibility = 0;
        } else {
            visibility = 4;
        }

        field.hintView.setVisibility(visibility);
    }
}
