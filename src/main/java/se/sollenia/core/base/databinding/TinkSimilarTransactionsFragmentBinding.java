/*
 * Holds typed references to the similar-transactions screen: the category icon, the description,
 * the list of rows, and the recategorize and skip buttons. bind checks the five IDs in order and
 * returns a complete binding or throws naming the first missing one; both inflate methods lead to
 * it. No adapter or listener is set here. The holder of the binding wires them through these
 * fields.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds tink_similar_transactions_fragment: the transactions like the one just categorized, under the category's icon and a description, with the choice to categorize them the same way or skip.
 */
public final class TinkSimilarTransactionsFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView categoryIcon;
    public final TextView description;
    /**
     * Only a reference: this class sets no adapter or layout manager on the list.
     */
    public final RecyclerView similarTransactionsList;
    public final Button similarTransactionsRecategorize;
    public final Button similarTransactionsSkip;

    public TinkSimilarTransactionsFragmentBinding(LinearLayout root, ImageView categoryIcon, TextView description, RecyclerView similarTransactionsList, Button similarTransactionsRecategorize, Button similarTransactionsSkip) {
        this.root = root;
        this.categoryIcon = categoryIcon;
        this.description = description;
        this.similarTransactionsList = similarTransactionsList;
        this.similarTransactionsRecategorize = similarTransactionsRecategorize;
        this.similarTransactionsSkip = similarTransactionsSkip;
    }

    public static TinkSimilarTransactionsFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent, the view gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static TinkSimilarTransactionsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false builds layout params for that parent without
        // attaching the view. The view is added below only when asked, and asking with a null
        // parent throws.
        View root = inflater.inflate(R.layout.tink_similar_transactions_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TinkSimilarTransactionsFragmentBinding bind(View rootView) {
        // Nothing is returned until all five views exist. For example, a layout missing
        // similarTransactionsSkip has four views found and then discarded, and the exception names
        // similarTransactionsSkip.
        int id = 0;
        missing: {
            id = R.id.categoryIcon;
            ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missing;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missing;
            }
            id = R.id.similarTransactionsList;
            RecyclerView similarTransactionsList = ViewBindings.findChildViewById(rootView, id);
            if (similarTransactionsList == null) {
                break missing;
            }
            id = R.id.similarTransactionsRecategorize;
            Button similarTransactionsRecategorize = ViewBindings.findChildViewById(rootView, id);
            if (similarTransactionsRecategorize == null) {
                break missing;
            }
            id = R.id.similarTransactionsSkip;
            Button similarTransactionsSkip = ViewBindings.findChildViewById(rootView, id);
            if (similarTransactionsSkip == null) {
                break missing;
            }
            // A root of another class than LinearLayout throws ClassCastException at this cast.
            return new TinkSimilarTransactionsFragmentBinding((LinearLayout) rootView, categoryIcon, description, similarTransactionsList, similarTransactionsRecategorize, similarTransactionsSkip);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
