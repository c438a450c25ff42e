/*
 * Gives typed access to the seven views of improve_categorization_done_fragment. inflate builds
 * the layout and passes its root to bind. bind resolves the children in a fixed order inside a
 * labeled block and constructs the binding only if every one is present. Otherwise it throws,
 * naming the first missing id.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds improve_categorization_done_fragment: the end of the categorization onboarding: the result's picture, title and text, the spinner while it is saved, and the close and retry buttons.
 */
public final class ImproveCategorizationDoneFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ImageView image;
    public final TextView title;
    public final TextView text;
    public final ProgressBar spinner;
    public final Button close;
    public final Button retry;

    public ImproveCategorizationDoneFragmentBinding(LinearLayout root, Toolbar toolbar, ImageView image, TextView title, TextView text, ProgressBar spinner, Button close, Button retry) {
        this.root = root;
        this.toolbar = toolbar;
        this.image = image;
        this.title = title;
        this.text = text;
        this.spinner = spinner;
        this.close = close;
        this.retry = retry;
    }

    /**
     * Parentless inflate: the root is created without container layout params and left unattached.
     */
    public static ImproveCategorizationDoneFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is applied by hand with addView after a detached inflate, so parent must not
     * be null when it is true.
     */
    public static ImproveCategorizationDoneFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.improve_categorization_done_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImproveCategorizationDoneFragmentBinding bind(View rootView) {
        // id holds the last looked-up resource, which is the missing one when a break occurs. Its
        // starting 0 is overwritten by the first lookup.
        int id = 0;
        missing: {
            // Lookups run toolbar, image, title, text, spinner, close, retry. With title and retry
            // both missing, only title is reported, because the block exits at the first gap.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missing;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missing;
            }
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missing;
            }
            id = R.id.spinner;
            // Any ProgressBar subclass matches. A view of another class under this id throws
            // ClassCastException here instead of the missing-view exception.
            ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missing;
            }
            id = R.id.close;
            Button close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missing;
            }
            id = R.id.retry;
            Button retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missing;
            }
            // Casting the root here means a non-LinearLayout root is caught only after all seven
            // children were found.
            return new ImproveCategorizationDoneFragmentBinding((LinearLayout) rootView, toolbar, image, title, text, spinner, close, retry);
        }
        // Reached only by a break from the block above, never after a successful return.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
