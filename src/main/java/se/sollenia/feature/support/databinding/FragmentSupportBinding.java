/*
 * Maps the fragment_support layout onto typed fields, including a nested binding for the included
 * error view. Both inflate overloads reach bind, which finds eight child views in a fixed order
 * and throws, naming the first one absent. Only after all of them are found does it hand the error
 * view to ViewSupportErrorBinding.bind.
 */
package se.sollenia.feature.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_support: the support start page: search, guide categories and ways to contact the bank, and
 * the error shown when they could not be loaded.
 */
public final class FragmentSupportBinding implements ViewBinding {
    public final LinearLayout root;
    public final CollapsingToolbarLayout contactCollapsingToolbar;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout pullToRefreshLayout;
    public final ProgressBar progressBar;
    public final TextView searchView;
    public final RecyclerView categoriesRecyclerView;
    public final RecyclerView contactRecyclerView;
    /**
     * Held as a binding rather than a view, so callers reach the error view's contents through it.
     * It is built from the view found under R.id.supportErrorView.
     */
    public final ViewSupportErrorBinding supportErrorView;

    public FragmentSupportBinding(LinearLayout root, CollapsingToolbarLayout contactCollapsingToolbar, Toolbar toolbar, SwipeRefreshLayout pullToRefreshLayout, ProgressBar progressBar, TextView searchView, RecyclerView categoriesRecyclerView, RecyclerView contactRecyclerView, ViewSupportErrorBinding supportErrorView) {
        this.root = root;
        this.contactCollapsingToolbar = contactCollapsingToolbar;
        this.toolbar = toolbar;
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.progressBar = progressBar;
        this.searchView = searchView;
        this.categoriesRecyclerView = categoriesRecyclerView;
        this.contactRecyclerView = contactRecyclerView;
        this.supportErrorView = supportErrorView;
    }

    /**
     * Delegates with no parent and without attaching.
     */
    public static FragmentSupportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent shapes the layout params only. Attaching happens through addView and just when
     * attachToParent is true, so parent must then be non-null.
     */
    public static FragmentSupportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSupportBinding bind(View rootView) {
        // Always assigned before any break, so the exception names the view whose lookup returned
        // null rather than resource 0.
        int id = 0;
        // A null from any lookup exits this labeled block early; the return inside runs only when
        // every view was found.
        missing: {
            id = R.id.contactCollapsingToolbar;
            CollapsingToolbarLayout contactCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (contactCollapsingToolbar == null) {
                break missing;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.pullToRefreshLayout;
            SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefreshLayout == null) {
                break missing;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.searchView;
            TextView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missing;
            }
            id = R.id.categoriesRecyclerView;
            RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (categoriesRecyclerView == null) {
                break missing;
            }
            id = R.id.contactRecyclerView;
            RecyclerView contactRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (contactRecyclerView == null) {
                break missing;
            }
            // Fetched as a plain View because it is handed on to its own binding rather than
            // stored directly.
            id = R.id.supportErrorView;
            View supportErrorView = ViewBindings.findChildViewById(rootView, id);
            if (supportErrorView == null) {
                break missing;
            }
            // ViewSupportErrorBinding.bind runs last, after all lookups here have succeeded, so a
            // failure inside it cannot hide a missing view of this layout. The root must also be a
            // LinearLayout.
            return new FragmentSupportBinding((LinearLayout) rootView, contactCollapsingToolbar, toolbar, pullToRefreshLayout, progressBar, searchView, categoriesRecyclerView, contactRecyclerView, ViewSupportErrorBinding.bind(supportErrorView));
        }
        // Example: with toolbar present but pullToRefreshLayout absent, id holds
        // R.id.pullToRefreshLayout and the message ends in package:id/pullToRefreshLayout.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
