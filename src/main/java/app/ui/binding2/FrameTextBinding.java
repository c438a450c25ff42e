/*
 * Wraps one view with a kind number. Kinds 0 and 1 treat that view as a TextView that is also the
 * root. Any other kind treats it as a FrameLayout root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {
    // Selects which layout this shared binding class was built for.
    public final int kind;
    public final View content;

    /**
     * Casts to TextView whatever the kind, so calling it on a FrameLayout-rooted instance throws
     * ClassCastException.
     */
    public final TextView getText() {
        int kind = this.kind;
        View content = this.content;
        switch (kind) {
            case 0:
                return (TextView) content;
            default:
                return (TextView) content;
        }
    }

    public FrameTextBinding(View contentView, int kind) {
        this.kind = kind;
        this.content = contentView;
    }

    @Override // viewbinding.ViewBinding
    public View getRoot() {
        // For kinds 0 and 1 the text view is itself the root; every other kind casts content to
        // FrameLayout.
        switch (kind) {
            case 0:
                return getText();
            case 1:
                return getText();
            default:
                return (FrameLayout) this.content;
        }
    }
}
