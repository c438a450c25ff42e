/*
 * Holds the label and the progress bar of a progress button's content, found by id under a
 * FrameLayout root. The single inflate here always attaches to the given parent, so parent must
 * not be null. bind looks up text, then progressBar, and throws a NullPointerException naming the
 * first one absent.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/** Binds view_progress_button: the label and the progress spinner of a progress button. */
public final class ViewProgressButtonBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView text;
    public final ProgressBar progressBar;

    public ViewProgressButtonBinding(FrameLayout root, TextView text, ProgressBar progressBar) {
        this.root = root;
        this.text = text;
        this.progressBar = progressBar;
    }

    /** Inflates the button's content into [parent]. */
    public static ViewProgressButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot false and then calling addView lets bind receive the
        // inflated FrameLayout itself rather than the parent.
        View root = inflater.inflate(R.layout.view_progress_button, parent, false);
        parent.addView(root);
        return bind(root);
    }

    /**
     * Lookup order is text, then progressBar; if both are missing, only text is reported.
     */
    public static ViewProgressButtonBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missing;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            // The cast requires the layout's root to be a FrameLayout; any other root type gives a
            // ClassCastException.
            return new ViewProgressButtonBinding((FrameLayout) rootView, text, progressBar);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
