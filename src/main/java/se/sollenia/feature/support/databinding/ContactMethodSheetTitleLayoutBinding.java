/*
 * Wraps the contact_method_sheet_title_layout layout, whose root is itself the single TextView, so
 * no child lookup is needed.
 */
package se.sollenia.feature.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import se.sollenia.ungdom.R;

/**
 * Binds contact_method_sheet_title_layout: the title row of the contact methods sheet, a text
 * view of its own.
 */
public final class ContactMethodSheetTitleLayoutBinding implements ViewBinding {
    public final TextView root;
    public final TextView textView;

    public ContactMethodSheetTitleLayoutBinding(TextView root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public static ContactMethodSheetTitleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast fails with ClassCastException if the layout's root is not a TextView.
        TextView root = (TextView) inflater.inflate(R.layout.contact_method_sheet_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The same view serves as both root and textView, so the two fields always refer to one
        // object.
        return new ContactMethodSheetTitleLayoutBinding(root, root);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
