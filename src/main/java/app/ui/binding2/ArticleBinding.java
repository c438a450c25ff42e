/*
 * Binds a LinearLayout that holds six required TextViews. bind looks them up in the fixed order
 * body, heading1, heading2, para1, para2, title. It stops at the first one that is missing and
 * throws a NullPointerException that names that resource. getRoot returns the LinearLayout
 * unchanged.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleBinding implements ViewBinding {
    public final TextView body;
    public final TextView heading1;
    public final TextView heading2;
    public final TextView para1;
    public final TextView para2;
    public final TextView title;
    public final LinearLayout root;

    public ArticleBinding(LinearLayout root, TextView body, TextView heading1, TextView heading2,
                          TextView para1, TextView para2, TextView title) {
        this.root = root;
        this.body = body;
        this.heading1 = heading1;
        this.heading2 = heading2;
        this.para1 = para1;
        this.para2 = para2;
        this.title = title;
    }

    /**
     * The variable i is set to each id just before its lookup, so after a failed lookup it still
     * holds that id. For example, if para1 is missing, i equals R.id.para1, the message names it,
     * and para2 and title are never searched.
     */
    public static ArticleBinding bind(View rootView) {
        int i = R.id.body;
        TextView body = (TextView) ViewBindings.findChildViewById(rootView, R.id.body);
        if (body != null) {
            i = R.id.heading1;
            TextView heading1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.heading1);
            if (heading1 != null) {
                i = R.id.heading2;
                TextView heading2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.heading2);
                if (heading2 != null) {
                    i = R.id.para1;
                    TextView para1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.para1);
                    if (para1 != null) {
                        i = R.id.para2;
                        TextView para2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.para2);
                        if (para2 != null) {
                            i = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                            if (title != null) {
                                // rootView is cast only after all six children are found, so a
                                // root of another type throws ClassCastException instead.
                                return new ArticleBinding((LinearLayout) rootView, body, heading1, heading2, para1, para2, title);
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the full resource name of the first missing id.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
