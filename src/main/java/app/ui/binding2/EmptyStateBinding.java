package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the empty state layout (view_empty_state), with a LinearLayout root and a required title.
 */
public final class EmptyStateBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;

    public EmptyStateBinding(LinearLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    /** Looks up title; view must be a LinearLayout. */
    public static EmptyStateBinding bind(View view) {
        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
        if (title != null) {
            return new EmptyStateBinding((LinearLayout) view, title);
        }
        String resourceName = view.getResources().getResourceName(R.id.title);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Inflates without attaching, so parent only supplies layout params. */
    public static EmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.view_empty_state, parent, false));
    }

    @Override // viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
