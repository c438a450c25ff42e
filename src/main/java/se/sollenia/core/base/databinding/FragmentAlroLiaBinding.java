/*
 * Wraps the fragment_secure_messages layout for the thread list screen. inflate builds it, and
 * bind looks up six required views under the root in a fixed order and passes them to the
 * constructor, which stores each as a final field. Code reaches the views through those fields and
 * the root through getRoot.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_secure_messages: the secure messages' thread list: its collapsing toolbar, the pull-to-refresh list of threads and the empty state.
 */
public final class FragmentAlroLiaBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout alroLiaCollapsingToolbar;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout alroLiaSwipeRefreshLayout;
    public final RecyclerView alroLiaThreadsRecyclerView;
    /**
     * The empty state is bound as a plain View, so any view type with this id satisfies bind.
     */
    public final View alroLiaEmptyContainer;

    public FragmentAlroLiaBinding(CoordinatorLayout root, AppBarLayout appBar, CollapsingToolbarLayout alroLiaCollapsingToolbar, Toolbar toolbar, SwipeRefreshLayout alroLiaSwipeRefreshLayout, RecyclerView alroLiaThreadsRecyclerView, View alroLiaEmptyContainer) {
        this.root = root;
        this.appBar = appBar;
        this.alroLiaCollapsingToolbar = alroLiaCollapsingToolbar;
        this.toolbar = toolbar;
        this.alroLiaSwipeRefreshLayout = alroLiaSwipeRefreshLayout;
        this.alroLiaThreadsRecyclerView = alroLiaThreadsRecyclerView;
        this.alroLiaEmptyContainer = alroLiaEmptyContainer;
    }

    /**
     * Without a parent the view comes back detached and the caller places it.
     */
    public static FragmentAlroLiaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAlroLiaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The class name differs from the layout name; fragment_secure_messages is what gets
        // inflated. Inflating unattached and adding by hand keeps bind working on the layout's
        // root, not the parent.
        View root = inflater.inflate(R.layout.fragment_secure_messages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAlroLiaBinding bind(View rootView) {
        int id = 0;
        // id is updated before each lookup, so after a break it holds the id of the first view not
        // found; later views are not checked.
        missing: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missing;
            }
            id = R.id.alroLiaCollapsingToolbar;
            CollapsingToolbarLayout alroLiaCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (alroLiaCollapsingToolbar == null) {
                break missing;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.alroLiaSwipeRefreshLayout;
            SwipeRefreshLayout alroLiaSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (alroLiaSwipeRefreshLayout == null) {
                break missing;
            }
            id = R.id.alroLiaThreadsRecyclerView;
            RecyclerView alroLiaThreadsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (alroLiaThreadsRecyclerView == null) {
                break missing;
            }
            id = R.id.alroLiaEmptyContainer;
            View alroLiaEmptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (alroLiaEmptyContainer == null) {
                break missing;
            }
            // The root is cast to CoordinatorLayout; another root type throws ClassCastException
            // rather than the NullPointerException below.
            return new FragmentAlroLiaBinding((CoordinatorLayout) rootView, appBar, alroLiaCollapsingToolbar, toolbar, alroLiaSwipeRefreshLayout, alroLiaThreadsRecyclerView, alroLiaEmptyContainer);
        }
        // The error names the view, e.g. a layout without the empty container reports a name
        // ending in id/alroLiaEmptyContainer.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
