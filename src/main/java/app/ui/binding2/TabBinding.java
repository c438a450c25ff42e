/*
 * Binds a tab view: a ConstraintLayout holding a count badge and the tab's text. bind looks up
 * countBadge first and then tabText. It throws a NullPointerException naming the first one
 * missing, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabBinding implements ViewBinding {
    public final TextView countBadge;
    public final TextView tabText;
    public final ConstraintLayout root;

    public TabBinding(ConstraintLayout root, TextView countBadge, TextView tabText) {
        this.root = root;
        this.countBadge = countBadge;
        this.tabText = tabText;
    }

    /**
     * i follows the id being sought, so if countBadge exists but tabText does not, the message
     * names tabText.
     */
    public static TabBinding bind(View rootView) {
        int i = R.id.countBadge;
        TextView countBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.countBadge);
        if (countBadge != null) {
            i = R.id.tabText;
            TextView tabText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tabText);
            if (tabText != null) {
                // The root cast runs after both lookups, so a non-ConstraintLayout root throws
                // ClassCastException.
                return new TabBinding((ConstraintLayout) rootView, countBadge, tabText);
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
