/*
 * Inflates or binds the provider progress layout and checks five views under its root: toolbar,
 * title, body, spinner and close button, in that order. Each id is written to a local before its
 * lookup. The first null breaks out of the labelled block with that id, and bind turns it into a
 * NullPointerException carrying the resource's full name. Only when all five are present is the
 * root cast to LinearLayout and the binding made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_provider_status_progress: the progress of connecting, updating or deleting a bank: its title, text, spinner and close button.
 */
public final class FragmentProviderStatusProgressBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView providerProgressTitle;
    public final TextView providerProgressBody;
    public final ProgressBar providerProgressSpinner;
    public final Button providerProgressCloseButton;

    public FragmentProviderStatusProgressBinding(LinearLayout root, Toolbar toolbar, TextView providerProgressTitle, TextView providerProgressBody, ProgressBar providerProgressSpinner, Button providerProgressCloseButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.providerProgressTitle = providerProgressTitle;
        this.providerProgressBody = providerProgressBody;
        this.providerProgressSpinner = providerProgressSpinner;
        this.providerProgressCloseButton = providerProgressCloseButton;
    }

    /**
     * With no parent the view is left unattached and its root's layout parameters are not
     * generated.
     */
    public static FragmentProviderStatusProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to parent after inflation only when attachToParent is true, which then
     * needs a non-null parent.
     */
    public static FragmentProviderStatusProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_provider_status_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProviderStatusProgressBinding bind(View rootView) {
        // Starts at 0 but is set before every lookup, so the exception never reports 0.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            // For example, a layout with neither title nor body fails here and names
            // providerProgressTitle.
            id = R.id.providerProgressTitle;
            TextView providerProgressTitle = ViewBindings.findChildViewById(rootView, id);
            if (providerProgressTitle == null) {
                break missing;
            }
            id = R.id.providerProgressBody;
            TextView providerProgressBody = ViewBindings.findChildViewById(rootView, id);
            if (providerProgressBody == null) {
                break missing;
            }
            id = R.id.providerProgressSpinner;
            ProgressBar providerProgressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (providerProgressSpinner == null) {
                break missing;
            }
            id = R.id.providerProgressCloseButton;
            Button providerProgressCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (providerProgressCloseButton == null) {
                break missing;
            }
            return new FragmentProviderStatusProgressBinding((LinearLayout) rootView, toolbar, providerProgressTitle, providerProgressBody, providerProgressSpinner, providerProgressCloseButton);
        }
        // The name has the package:id/entry form, for instance ending in
        // id/providerProgressSpinner when the spinner is absent.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Declared with the LinearLayout type, so callers get the root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
