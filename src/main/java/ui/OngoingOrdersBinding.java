/*
 * Wraps the ongoing orders row, whose layout root is itself the TextView, so binding takes one
 * cast and no child lookup.
 */
package ui;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Binds list_item_ongoing_orders: the row that opens the account's ongoing orders. */
public final class OngoingOrdersBinding implements ViewBinding {
    public final TextView root;

    public OngoingOrdersBinding(TextView root) {
        this.root = root;
    }

    public static OngoingOrdersBinding bind(View rootView) {
        // Throws ClassCastException when the root is not a TextView.
        return new OngoingOrdersBinding((TextView) rootView);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
