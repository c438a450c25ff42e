/*
 * Wraps the expenses category row: an icon and a name. FragmentExpensesTransactionDetailBinding
 * builds one from its view with id categoryContainer, and inflate can also create the row on its
 * own. bind needs both children and stops at the first absent one.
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
 * Binds layout_expenses_category: an expense's category row: the category's icon and name.
 */
public final class LayoutExpensesCategoryBinding implements ViewBinding {
    /**
     * For a nested binding, this is the view found under categoryContainer in the parent screen.
     */
    public final LinearLayout root;
    public final ImageView categoryIcon;
    public final TextView categoryName;

    public LayoutExpensesCategoryBinding(LinearLayout root, ImageView categoryIcon, TextView categoryName) {
        this.root = root;
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
    }

    public static LayoutExpensesCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutExpensesCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView attaches it only when asked, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.layout_expenses_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutExpensesCategoryBinding bind(View rootView) {
        // Lookups run as categoryIcon, then categoryName; id follows them so the failure names the
        // one that returned null.
        int id = 0;
        missing: {
            id = R.id.categoryIcon;
            ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missing;
            }
            id = R.id.categoryName;
            TextView categoryName = ViewBindings.findChildViewById(rootView, id);
            if (categoryName == null) {
                break missing;
            }
            // The cast requires the row's root to be a LinearLayout.
            return new LayoutExpensesCategoryBinding((LinearLayout) rootView, categoryIcon, categoryName);
        }
        // When called from the parent screen's bind, a missing categoryName makes the parent's
        // bind throw with this id, not with the parent's categoryContainer id.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
