/*
 * Holds the root, the pull-to-refresh container and the loans list of the loans overview screen.
 * Both inflate overloads hand the inflated root to bind. bind looks up pullToRefreshLayout, then
 * loansList, and throws a NullPointerException naming the first id that is absent.
 */
package se.sollenia.feature.loans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_loans_overview: the loans overview: the list of loans under pull-to-refresh.
 */
public final class FragmentLoansOverviewBinding implements ViewBinding {
    public final LinearLayout root;
    public final SwipeRefreshLayout pullToRefreshLayout;
    public final RecyclerView loansList;

    public FragmentLoansOverviewBinding(LinearLayout root, SwipeRefreshLayout pullToRefreshLayout, RecyclerView loansList) {
        this.root = root;
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.loansList = loansList;
    }

    public static FragmentLoansOverviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoansOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the layout's own root; attaching, when asked, is
        // done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_loans_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoansOverviewBinding bind(View rootView) {
        // Holds the id of the current lookup, so the message after the block names the view that
        // was missing.
        int id = 0;
        missing: {
            id = R.id.pullToRefreshLayout;
            SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefreshLayout == null) {
                break missing;
            }
            // Checked only once pullToRefreshLayout was found; a layout missing both reports
            // pullToRefreshLayout.
            id = R.id.loansList;
            RecyclerView loansList = ViewBindings.findChildViewById(rootView, id);
            if (loansList == null) {
                break missing;
            }
            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new FragmentLoansOverviewBinding((LinearLayout) rootView, pullToRefreshLayout, loansList);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
