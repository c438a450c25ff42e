/*
 * Binds one row of the IDs list. inflate creates the row and can attach it to a parent, and bind
 * finds the name and valid-to texts and throws if either is missing. Unlike the screen bindings
 * here, it has no toolbar.
 */
package se.sollenia.feature.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds layout_seb_id_item: one registered ID: its name and the date it is valid to.
 */
public final class LayoutSebIdItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView sebIdItemNameText;
    public final TextView sebIdItemValidToDateText;

    public LayoutSebIdItemBinding(LinearLayout root, TextView sebIdItemNameText, TextView sebIdItemValidToDateText) {
        this.root = root;
        this.sebIdItemNameText = sebIdItemNameText;
        this.sebIdItemValidToDateText = sebIdItemValidToDateText;
    }

    public static LayoutSebIdItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutSebIdItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the row root as the returned view. With attachToParent true the
        // row is added to parent here, so parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_seb_id_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutSebIdItemBinding bind(View rootView) {
        // id holds the current lookup's ID. If the name text is missing, the message names
        // id/sebIdItemNameText and the date text is never looked up.
        int id = 0;
        missing: {
            id = R.id.sebIdItemNameText;
            TextView sebIdItemNameText = ViewBindings.findChildViewById(rootView, id);
            if (sebIdItemNameText == null) {
                break missing;
            }
            id = R.id.sebIdItemValidToDateText;
            TextView sebIdItemValidToDateText = ViewBindings.findChildViewById(rootView, id);
            if (sebIdItemValidToDateText == null) {
                break missing;
            }
            return new LayoutSebIdItemBinding((LinearLayout) rootView, sebIdItemNameText, sebIdItemValidToDateText);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
