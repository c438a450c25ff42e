/*
 * Gives typed access to the views of improve_categorization_page_fragment. bind looks up the five
 * children from an id array and throws on the first missing one. It then casts them by position
 * into the constructor. There is no inflate, only bind on an existing root.
 */
package se.sollenia.core.base.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * Binds improve_categorization_page_fragment: one transaction to categorise (date, title, amount)
 * above the grids of categories and transfer categories to pick from.
 */
public final class ImproveCategorizationPageFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView dateHeader;
    public final TextView transactionTitle;
    public final TextView transactionAmount;
    public final RecyclerView categoryGrid;
    public final RecyclerView transferGrid;

    public ImproveCategorizationPageFragmentBinding(LinearLayout root, TextView dateHeader, TextView transactionTitle,
            TextView transactionAmount, RecyclerView categoryGrid, RecyclerView transferGrid) {
        this.root = root;
        this.dateHeader = dateHeader;
        this.transactionTitle = transactionTitle;
        this.transactionAmount = transactionAmount;
        this.categoryGrid = categoryGrid;
        this.transferGrid = transferGrid;
    }

    public static ImproveCategorizationPageFragmentBinding bind(View rootView) {
        // The order here is the order of the casts below: views[0] to views[4] must match these
        // ids. Adding or moving an id means changing the constructor call too.
        int[] ids = {R.id.dateHeader, R.id.transactionTitle, R.id.transactionAmount, R.id.categoryGrid, R.id.transferGrid};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Stored as a plain View, so a wrong class is not caught here but at the cast in the
            // return.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // These casts throw ClassCastException if a view has the right id but the wrong type, and
        // only after all ids were found.
        return new ImproveCategorizationPageFragmentBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1],
                (TextView) views[2], (RecyclerView) views[3], (RecyclerView) views[4]);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
