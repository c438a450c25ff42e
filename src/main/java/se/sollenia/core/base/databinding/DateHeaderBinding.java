/*
 * Wraps the date_header layout so code reaches its root LinearLayout and year TextView as fields.
 * inflate builds the views and passes them to bind, which checks that the year view exists.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds date_header: the year heading of a group of similar transactions.
 */
public final class DateHeaderBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView year;

    public DateHeaderBinding(LinearLayout root, TextView year) {
        this.root = root;
        this.year = year;
    }

    public static DateHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DateHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so bind gets the layout's own root rather than
        // the parent that an attached inflate returns.
        View root = inflater.inflate(R.layout.date_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DateHeaderBinding bind(View rootView) {
        int id = 0;
        // The labeled block lets a failed lookup jump to the error below, with id still naming the
        // view not found. The root must be a LinearLayout or the cast throws.
        missing: {
            id = R.id.year;
            TextView year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missing;
            }
            return new DateHeaderBinding((LinearLayout) rootView, year);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
