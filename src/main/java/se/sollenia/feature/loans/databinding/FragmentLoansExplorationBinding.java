/*
 * Holds the root, the pull-to-refresh container and the content list of the loan exploration
 * screen. Both inflate overloads pass the inflated root to bind. bind looks up
 * pullToRefreshLayout, then contentList, and throws a NullPointerException naming the first one
 * that is absent.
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
 * Binds fragment_loans_exploration: loan offers to explore: a content list under pull-to-refresh.
 */
public final class FragmentLoansExplorationBinding implements ViewBinding {
    public final LinearLayout root;
    public final SwipeRefreshLayout pullToRefreshLayout;
    public final RecyclerView contentList;

    public FragmentLoansExplorationBinding(LinearLayout root, SwipeRefreshLayout pullToRefreshLayout, RecyclerView contentList) {
        this.root = root;
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.contentList = contentList;
    }

    public static FragmentLoansExplorationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoansExplorationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that bind receives the layout's root; a non-null
        // parent only lends layout params unless attachToParent asks for addView.
        View root = inflater.inflate(R.layout.fragment_loans_exploration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoansExplorationBinding bind(View rootView) {
        // id always holds the id being looked up, so after a break it identifies the missing view.
        int id = 0;
        missing: {
            // The search covers descendants of rootView only; if both views are missing, only
            // pullToRefreshLayout is reported.
            id = R.id.pullToRefreshLayout;
            SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefreshLayout == null) {
                break missing;
            }
            id = R.id.contentList;
            RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
            if (contentList == null) {
                break missing;
            }
            // The cast requires the layout's root to be a LinearLayout.
            return new FragmentLoansExplorationBinding((LinearLayout) rootView, pullToRefreshLayout, contentList);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
