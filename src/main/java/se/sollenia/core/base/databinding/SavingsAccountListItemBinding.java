/*
 * Wraps one inflated account row and keeps direct references to its description, balance and pie
 * chart views, so the row can be filled without searching the view tree each time. Both inflate
 * methods end in bind, and bind can also take a row inflated elsewhere. bind checks every required
 * child before building the instance, so a finished binding has no null field.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.core.app.ui.PieChart;
import se.sollenia.ungdom.R;

/**
 * Binds savings_account_list_item: one account row of the savings goal's account picker: its number, balance and goal progress.
 */
public final class SavingsAccountListItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView descriptionView;
    public final TextView balanceView;
    public final PieChart savingsProgress;

    /** The context of the row, for its texts. */
    public android.content.Context getContext() {
        return root.getContext();
    }

    public SavingsAccountListItemBinding(LinearLayout root, TextView descriptionView, TextView balanceView, PieChart savingsProgress) {
        this.root = root;
        this.descriptionView = descriptionView;
        this.balanceView = balanceView;
        this.savingsProgress = savingsProgress;
    }

    public static SavingsAccountListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SavingsAccountListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for that parent without
        // adding the view. The add happens below only when asked, and asking with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.savings_account_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SavingsAccountListItemBinding bind(View rootView) {
        // id is set before each lookup, so after a break it holds the ID that was just tried. Its
        // resource name goes into the exception. For example, a row lacking balanceView fails
        // naming balanceView after descriptionView was found.
        int id = 0;
        missing: {
            id = R.id.descriptionView;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missing;
            }
            id = R.id.balanceView;
            TextView balanceView = ViewBindings.findChildViewById(rootView, id);
            if (balanceView == null) {
                break missing;
            }
            id = R.id.savingsProgress;
            PieChart savingsProgress = ViewBindings.findChildViewById(rootView, id);
            if (savingsProgress == null) {
                break missing;
            }
            // The cast assumes the layout's root is a LinearLayout. A root of another class throws
            // ClassCastException here, even after all three children were found.
            return new SavingsAccountListItemBinding((LinearLayout) rootView, descriptionView, balanceView, savingsProgress);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
