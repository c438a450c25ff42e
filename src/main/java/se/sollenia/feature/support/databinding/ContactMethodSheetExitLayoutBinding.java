/*
 * Maps the contact_method_sheet_exit_layout layout onto its title, description and end icon views.
 * inflate hands the new view to bind, which requires all three views to be present and the root to
 * be a LinearLayout.
 */
package se.sollenia.feature.support.databinding;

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
 * Binds contact_method_sheet_exit_layout: a way to reach customer service (a phone number), with
 * its title, an optional description and the icon at its end.
 */
public final class ContactMethodSheetExitLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView description;
    public final ImageView endIcon;

    public ContactMethodSheetExitLayoutBinding(LinearLayout root, TextView title, TextView description, ImageView endIcon) {
        this.root = root;
        this.title = title;
        this.description = description;
        this.endIcon = endIcon;
    }

    /**
     * parent must be non-null when attachToParent is true, since only then is addView called on
     * it.
     */
    public static ContactMethodSheetExitLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_method_sheet_exit_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All three lookups run before any check, so the error test below sees every result at once.
     */
    public static ContactMethodSheetExitLayoutBinding bind(View rootView) {
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
        ImageView endIcon = ViewBindings.findChildViewById(rootView, R.id.endIcon);
        if (title == null || description == null || endIcon == null) {
            // Picks the first null in the order title, description, endIcon. For example, with
            // title found and both others missing, R.id.description is reported.
            int id = title == null ? R.id.title : description == null ? R.id.description : R.id.endIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ContactMethodSheetExitLayoutBinding((LinearLayout) rootView, title, description, endIcon);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
