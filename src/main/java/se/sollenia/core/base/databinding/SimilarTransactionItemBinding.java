/*
 * Holds typed references to one similar-transaction row: the two date parts, the description,
 * category and amount labels, and the check box. bind checks the six IDs in that order and either
 * returns a complete binding or throws naming the first missing view. Both inflate methods end in
 * bind. Callers fill the labels and read the check box through these fields.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds similar_transaction_item: one similar transaction: its date, description, category and amount, with a check box to include it.
 */
public final class SimilarTransactionItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView month;
    public final TextView dayOfMonth;
    public final TextView description;
    public final TextView category;
    public final TextView amount;
    public final CheckBox checkBox;

    public SimilarTransactionItemBinding(LinearLayout root, TextView month, TextView dayOfMonth, TextView description, TextView category, TextView amount, CheckBox checkBox) {
        this.root = root;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.description = description;
        this.category = category;
        this.amount = amount;
        this.checkBox = checkBox;
    }

    /**
     * With no parent, the row gets no container layout params and is not attached anywhere.
     */
    public static SimilarTransactionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SimilarTransactionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false creates layout params that fit that parent while
        // keeping the view detached. The view is added only when attachToParent is true, and a
        // null parent then throws.
        View root = inflater.inflate(R.layout.similar_transaction_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SimilarTransactionItemBinding bind(View rootView) {
        // The starting 0 is always overwritten before the first lookup. Each step stores its ID so
        // the code after the block reports the right one. For example, a row lacking category
        // fails naming category after month, dayOfMonth and description were found.
        int id = 0;
        missing: {
            id = R.id.month;
            TextView month = ViewBindings.findChildViewById(rootView, id);
            if (month == null) {
                break missing;
            }
            id = R.id.dayOfMonth;
            TextView dayOfMonth = ViewBindings.findChildViewById(rootView, id);
            if (dayOfMonth == null) {
                break missing;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missing;
            }
            id = R.id.category;
            TextView category = ViewBindings.findChildViewById(rootView, id);
            if (category == null) {
                break missing;
            }
            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missing;
            }
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missing;
            }
            // The root is cast to LinearLayout, so a root of another class throws
            // ClassCastException here.
            return new SimilarTransactionItemBinding((LinearLayout) rootView, month, dayOfMonth, description, category, amount, checkBox);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
