/*
 * Wraps the category chooser row: bind takes the row's root and finds the icon and the label, and
 * inflate creates that root first. FragmentTransactionDetailsP27Binding also builds one of these
 * from its view with id categoryChooser.
 */
package se.sollenia.feature.accounts.databinding;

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
 * Binds layout_category_chooser: the category row of a transaction: the category's icon and name.
 */
public final class LayoutCategoryChooserBinding implements ViewBinding {
    /**
     * When built by another binding, this is the included view that binding found, not a newly
     * inflated one.
     */
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView label;

    public LayoutCategoryChooserBinding(LinearLayout root, ImageView icon, TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    public static LayoutCategoryChooserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCategoryChooserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_category_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutCategoryChooserBinding bind(View rootView) {
        // icon is looked up before label, so a row missing both is reported as missing icon.
        int id = 0;
        missing: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missing;
            }
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missing;
            }
            // The view handed in must itself be a LinearLayout, otherwise the cast throws.
            return new LayoutCategoryChooserBinding((LinearLayout) rootView, icon, label);
        }
        // The resource name of the id that failed is appended to the fixed message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
