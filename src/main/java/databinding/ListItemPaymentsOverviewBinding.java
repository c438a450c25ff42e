/*
 * Builds a typed holder for one row of the payments overview: icon, title, description and count
 * badge. The only inflate takes a parent and always goes through bind. bind finds the four views
 * by their overview_ IDs, casts the root to ConstraintLayout and wraps everything. A missing view
 * throws a NullPointerException that names its ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds list_item_payments_overview, a row of the payments overview: its icon, title, description
 * and the badge with the count of tasks.
 */
public final class ListItemPaymentsOverviewBinding implements ViewBinding {
    /**
     * The root is held under rootLayout, and getRoot returns it with the ConstraintLayout type.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView icon;
    public final TextView title;
    public final TextView description;
    public final TextView countBadge;

    public ListItemPaymentsOverviewBinding(ConstraintLayout rootLayout, ImageView icon, TextView title, TextView description, TextView countBadge) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.countBadge = countBadge;
    }

    public static ListItemPaymentsOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent only gives layout params. A list adapter would pass
        // false and let the list attach the row. With true, parent must be non-null.
        View root = inflater.inflate(R.layout.list_item_payments_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemPaymentsOverviewBinding bind(View rootView) {
        int id = 0;
        // Each ID is set before its lookup, so on a break id names the first missing view in the
        // order icon, title, description, badge.
        missing: {
            // The layout IDs carry an overview_ prefix that the field names drop, so a renamed ID
            // has to be changed here, not in the fields.
            id = R.id.overview_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missing;
            }
            id = R.id.overview_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missing;
            }
            id = R.id.overview_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missing;
            }
            id = R.id.overview_count_badge;
            TextView countBadge = ViewBindings.findChildViewById(rootView, id);
            if (countBadge == null) {
                break missing;
            }
            // The cast runs only after all four lookups succeed, so a root that is not a
            // ConstraintLayout fails with ClassCastException.
            return new ListItemPaymentsOverviewBinding((ConstraintLayout) rootView, icon, title, description, countBadge);
        }
        // Example: with no overview_count_badge, the message ends with that ID's full resource
        // name, in the form package:id/overview_count_badge.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
