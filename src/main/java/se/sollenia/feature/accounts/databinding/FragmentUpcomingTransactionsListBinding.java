/*
 * Wraps the upcoming transactions screen: a toolbar over a list of account sections. inflate
 * creates the view and passes it to bind, or callers bind an existing view. bind needs both
 * children and reports the first missing one, checking the toolbar before the list.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_upcoming_transactions_list: upcoming transactions, one section per account.
 */
public final class FragmentUpcomingTransactionsListBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    /**
     * Found by id upcomingTransactionsAccountsSections; nothing in this binding sets its adapter
     * or layout manager.
     */
    public final RecyclerView upcomingTransactionsAccountsSections;

    public FragmentUpcomingTransactionsListBinding(LinearLayout root, Toolbar toolbar, RecyclerView upcomingTransactionsAccountsSections) {
        this.root = root;
        this.toolbar = toolbar;
        this.upcomingTransactionsAccountsSections = upcomingTransactionsAccountsSections;
    }

    public static FragmentUpcomingTransactionsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUpcomingTransactionsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the returned view is the layout's own root; addView attaches it
        // only when asked, with a non-null parent.
        View root = inflater.inflate(R.layout.fragment_upcoming_transactions_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUpcomingTransactionsListBinding bind(View rootView) {
        // id holds whichever id is being looked up, so the message after the block names the
        // missing one.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.upcomingTransactionsAccountsSections;
            RecyclerView upcomingTransactionsAccountsSections = ViewBindings.findChildViewById(rootView, id);
            if (upcomingTransactionsAccountsSections == null) {
                break missing;
            }
            // The cast requires the layout's root to be a LinearLayout.
            return new FragmentUpcomingTransactionsListBinding((LinearLayout) rootView, toolbar, upcomingTransactionsAccountsSections);
        }
        // Example: a layout with a toolbar but no section list leaves id at
        // R.id.upcomingTransactionsAccountsSections, whose resource name ends the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
