/*
 * Maps the fragment_savings_exploration layout onto typed fields for its refresh container and
 * content list. Both inflate overloads funnel into bind, which finds the two child views in order
 * and throws on the first one missing.
 */
package se.sollenia.feature.savings.databinding;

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
 * Binds fragment_savings_exploration: savings offers to explore: personalised content under pull-to-refresh.
 */
public final class FragmentSavingsExplorationBinding implements ViewBinding {
    public final LinearLayout root;
    public final SwipeRefreshLayout pullToRefreshLayout;
    public final RecyclerView personalisedContentList;

    public FragmentSavingsExplorationBinding(LinearLayout root, SwipeRefreshLayout pullToRefreshLayout, RecyclerView personalisedContentList) {
        this.root = root;
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.personalisedContentList = personalisedContentList;
    }

    /**
     * Same as the three-argument overload with no parent and no attaching.
     */
    public static FragmentSavingsExplorationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes layout params during inflation. It receives the view through addView
     * only when attachToParent is true, and must then be non-null.
     */
    public static FragmentSavingsExplorationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_savings_exploration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSavingsExplorationBinding bind(View rootView) {
        // Set before each lookup, so after a break it holds the id of the view that was not found.
        int id = 0;
        missing: {
            id = R.id.pullToRefreshLayout;
            SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefreshLayout == null) {
                break missing;
            }
            // Checked second, so if both views are missing, pullToRefreshLayout is the one
            // reported.
            id = R.id.personalisedContentList;
            RecyclerView personalisedContentList = ViewBindings.findChildViewById(rootView, id);
            if (personalisedContentList == null) {
                break missing;
            }
            // Reached only when both lookups succeeded; the root must be a LinearLayout for the
            // cast to pass.
            return new FragmentSavingsExplorationBinding((LinearLayout) rootView, pullToRefreshLayout, personalisedContentList);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
