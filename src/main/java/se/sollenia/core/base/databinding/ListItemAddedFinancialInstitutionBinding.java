/*
 * Gives typed access to the icon, title and subtitle of the list_item_added_financial_institution
 * layout. inflate creates the row and passes its root to bind. bind finds the three children in
 * that order and builds the binding, or throws naming the first one missing.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds list_item_added_financial_institution: one connected bank: its icon, name and status line.
 */
public final class ListItemAddedFinancialInstitutionBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public ListItemAddedFinancialInstitutionBinding(LinearLayout root, ImageView icon, TextView title, TextView subtitle) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * No parent is given, so the row has no container layout params and stays unattached.
     */
    public static ListItemAddedFinancialInstitutionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses parent only for layout params during inflation and adds the row itself only when
     * attachToParent is true. A null parent with true throws NullPointerException.
     */
    public static ListItemAddedFinancialInstitutionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_added_financial_institution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAddedFinancialInstitutionBinding bind(View rootView) {
        // id names the lookup in progress so the throw below reports it. For example, a missing
        // subtitle leaves id as R.id.subtitle.
        int id = 0;
        missing: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missing;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missing;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missing;
            }
            // The root cast runs after all three lookups, so a row whose root is not a
            // LinearLayout fails with ClassCastException.
            return new ListItemAddedFinancialInstitutionBinding((LinearLayout) rootView, icon, title, subtitle);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
