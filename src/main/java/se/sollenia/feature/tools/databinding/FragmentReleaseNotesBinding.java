/*
 * Gives typed access to the release notes screen's toolbar and list. bind finds both in the given
 * root and throws if either is missing. There is no inflate method, so callers inflate the layout
 * themselves.
 */
package se.sollenia.feature.tools.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * Binds fragment_release_notes: a toolbar above the list of release notes.
 */
public final class FragmentReleaseNotesBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView list;

    public FragmentReleaseNotesBinding(LinearLayout root, Toolbar toolbar, RecyclerView list) {
        this.root = root;
        this.toolbar = toolbar;
        this.list = list;
    }

    public static FragmentReleaseNotesBinding bind(View rootView) {
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
        if (toolbar == null || list == null) {
            // Both views are looked up before the check, so when both are missing the toolbar's
            // name is the one reported.
            String name = rootView.getResources().getResourceName(toolbar == null ? R.id.toolbar : R.id.list);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The root must be a LinearLayout or the cast throws.
        return new FragmentReleaseNotesBinding((LinearLayout) rootView, toolbar, list);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
