/*
 * Maps the fragment_guides_overview layout onto typed fields for the collapsing toolbar, toolbar,
 * progress bar, scroll container, an inner LinearLayout, the search field and two lists. Both
 * inflate overloads reach bind, which finds the eight child views in a fixed order and throws,
 * naming the first one missing.
 */
package se.sollenia.feature.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_guides_overview: the support guides: search, categories and guides, under a collapsing title.
 */
public final class FragmentGuidesOverviewBinding implements ViewBinding {
    public final LinearLayout root;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;
    public final ProgressBar progressBar;
    public final NestedScrollView contentContainer;
    public final LinearLayout maxWidthLayout;
    public final TextView searchView;
    public final RecyclerView categoriesRecyclerView;
    public final RecyclerView guidesRecyclerView;

    public FragmentGuidesOverviewBinding(LinearLayout root, CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, ProgressBar progressBar, NestedScrollView contentContainer, LinearLayout maxWidthLayout, TextView searchView, RecyclerView categoriesRecyclerView, RecyclerView guidesRecyclerView) {
        this.root = root;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.contentContainer = contentContainer;
        this.maxWidthLayout = maxWidthLayout;
        this.searchView = searchView;
        this.categoriesRecyclerView = categoriesRecyclerView;
        this.guidesRecyclerView = guidesRecyclerView;
    }

    /**
     * No parent and no attaching: the root is returned detached.
     */
    public static FragmentGuidesOverviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent informs the layout params during inflation only. It gets the view through addView
     * just when attachToParent is true, and must then be non-null.
     */
    public static FragmentGuidesOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_guides_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGuidesOverviewBinding bind(View rootView) {
        // Updated before each lookup so that, after a break, getResourceName reports the view that
        // was not found. It is always set before any break.
        int id = 0;
        // Each absent view breaks out of this block, skipping the remaining lookups and the
        // return.
        missing: {
            // Looked up first, so its absence is reported ahead of any other missing view.
            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missing;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.contentContainer;
            NestedScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missing;
            }
            // The declared type comes from the assignment: a view with this id that is not a
            // LinearLayout throws ClassCastException here instead of breaking.
            id = R.id.maxWidthLayout;
            LinearLayout maxWidthLayout = ViewBindings.findChildViewById(rootView, id);
            if (maxWidthLayout == null) {
                break missing;
            }
            id = R.id.searchView;
            // Held as a TextView, so any TextView subclass with this id satisfies the lookup.
            TextView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missing;
            }
            id = R.id.categoriesRecyclerView;
            RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (categoriesRecyclerView == null) {
                break missing;
            }
            id = R.id.guidesRecyclerView;
            RecyclerView guidesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (guidesRecyclerView == null) {
                break missing;
            }
            // Reached only after all eight lookups succeed; the root itself must be a LinearLayout
            // for this cast.
            return new FragmentGuidesOverviewBinding((LinearLayout) rootView, collapsingToolbar, toolbar, progressBar, contentContainer, maxWidthLayout, searchView, categoriesRecyclerView, guidesRecyclerView);
        }
        // Example: if collapsingToolbar and toolbar are present but progressBar is not, id is
        // R.id.progressBar and the message ends in package:id/progressBar.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
