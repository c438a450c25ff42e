/*
 * Holds the root and the key and value text views of the savings holding row layout that shows a
 * value. Both inflate and bind produce the object through bind, which checks key before value and
 * stops at the first child it cannot find, turning that id into its resource name for the thrown
 * exception.
 */
package se.sollenia.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds list_item_savings_holding_row_with_value: a savings holding row's key and value.
 */
public final class ListItemSavingsHoldingRowWithValueBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView key;
    public final TextView value;

    public ListItemSavingsHoldingRowWithValueBinding(ConstraintLayout root, TextView key, TextView value) {
        this.root = root;
        this.key = key;
        this.value = value;
    }

    public static ListItemSavingsHoldingRowWithValueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater hands back the row's own root, which is what bind
        // must receive; when attachToParent is set, addView adds it to parent afterwards.
        View root = inflater.inflate(R.layout.list_item_savings_holding_row_with_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemSavingsHoldingRowWithValueBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.key;
            TextView key = ViewBindings.findChildViewById(rootView, id);
            if (key == null) {
                break missing;
            }
            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missing;
            }
            // Reached only when both lookups succeed; the cast needs the layout's root to be a
            // ConstraintLayout, and any other root type fails with a ClassCastException.
            return new ListItemSavingsHoldingRowWithValueBinding((ConstraintLayout) rootView, key, value);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
