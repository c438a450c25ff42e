/*
 * Gives the savings overview typed access to its refresh layout and account list. It either
 * inflates fragment_savings_overview or binds an existing root. Every path ends in bind, which
 * requires both views and throws, naming the first one missing.
 */
package ui;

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
 * Binds fragment_savings_overview: the savings overview: the list of savings accounts under pull-to-refresh.
 */
public final class FragmentSavingsOverviewBinding implements ViewBinding {
    public final LinearLayout root;
    public final SwipeRefreshLayout pullToRefreshLayout;
    public final RecyclerView savingsList;

    public FragmentSavingsOverviewBinding(LinearLayout root, SwipeRefreshLayout pullToRefreshLayout, RecyclerView savingsList) {
        this.root = root;
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.savingsList = savingsList;
    }

    /**
     * Inflates with no parent, so the XML root's layout_ attributes are not applied.
     */
    public static FragmentSavingsOverviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSavingsOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view by hand, so the inflated root is
        // returned rather than the parent; when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_savings_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup records its id first, so break missing leaves the block with the id of the
     * absent view for the message below.
     */
    public static FragmentSavingsOverviewBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.pullToRefreshLayout;
            SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefreshLayout == null) {
                break missing;
            }
            id = R.id.savingsList;
            RecyclerView savingsList = ViewBindings.findChildViewById(rootView, id);
            if (savingsList == null) {
                break missing;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new FragmentSavingsOverviewBinding((LinearLayout) rootView, pullToRefreshLayout, savingsList);
        }
        // Turns the id into a name in the form package:id/name for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
