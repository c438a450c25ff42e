/*
 * Binds a temporary-error view: a ConstraintLayout with a message, a positive button and a title,
 * all TextViews. bind requires them in that order and names the first one missing in a
 * NullPointerException. inflate inflates the layout unattached and passes its root to bind, so
 * both paths check the same way.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TemporaryErrorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView message;
    public final TextView positiveButton;
    public final TextView title;

    public TemporaryErrorBinding(ConstraintLayout rootView, TextView message, TextView positiveButton, TextView title) {
        this.rootView = rootView;
        this.message = message;
        this.positiveButton = positiveButton;
        this.title = title;
    }

    /**
     * The variable i is set before each lookup. For example, with message present but
     * positiveButton absent, the lookup of title never runs and the message names positiveButton.
     */
    public static TemporaryErrorBinding bind(View view) {
        int i = R.id.message;
        TextView message = (TextView) ViewBindings.findChildViewById(view, R.id.message);
        if (message != null) {
            i = R.id.positiveButton;
            TextView positiveButton = (TextView) ViewBindings.findChildViewById(view, R.id.positiveButton);
            if (positiveButton != null) {
                i = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                if (title != null) {
                    // The cast to ConstraintLayout comes after all three views are found.
                    return new TemporaryErrorBinding((ConstraintLayout) view, message, positiveButton, title);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TemporaryErrorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false the parent gives only layout parameters, so the caller must add
        // the returned root to a container itself.
        return bind(inflater.inflate(R.layout.view_temporary_error, parent, false));
    }

    @Override // viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
