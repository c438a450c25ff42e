/*
 * Wraps the accounts overview screen, whose root is a pull-to-refresh container holding the
 * accounts list. Only the three-argument inflate exists here, so callers must say whether to
 * attach. Both paths end in bind, which needs the single child accountsList.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_p27_accounts_overview: the overview's card list under a pull-to-refresh.
 */
public final class FragmentP27AccountsOverviewBinding implements ViewBinding {
    /**
     * The root cast to SwipeRefreshLayout; getRoot returns this same view.
     */
    public final SwipeRefreshLayout root;
    public final RecyclerView accountsList;

    public FragmentP27AccountsOverviewBinding(SwipeRefreshLayout root, RecyclerView accountsList) {
        this.root = root;
        this.accountsList = accountsList;
    }

    public static FragmentP27AccountsOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_p27_accounts_overview, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentP27AccountsOverviewBinding bind(View rootView) {
        // With one required view no labeled block is needed: the failure is handled in place, and
        // id is already the one to report.
        int id = R.id.accountsList;
        RecyclerView accountsList = ViewBindings.findChildViewById(rootView, id);
        if (accountsList == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // Throws ClassCastException if rootView is not a SwipeRefreshLayout.
        return new FragmentP27AccountsOverviewBinding((SwipeRefreshLayout) rootView, accountsList);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }
}
