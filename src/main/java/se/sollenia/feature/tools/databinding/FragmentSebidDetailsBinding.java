/*
 * Wraps the ID details layout as typed view fields. inflate creates the layout and passes its root
 * to bind, which finds the toolbar and the three text views by ID and throws on the first one
 * absent. The binding only holds the references; filling the texts is left to callers.
 */
package se.sollenia.feature.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_sebid_details: one registered ID: the name it was given, when it was issued and when it expires.
 */
public final class FragmentSebidDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView sebIdDetailsNameText;
    public final TextView sebIdDetailsIssuedText;
    public final TextView sebIdDetailsExpiryText;

    public FragmentSebidDetailsBinding(LinearLayout root, Toolbar toolbar, TextView sebIdDetailsNameText, TextView sebIdDetailsIssuedText, TextView sebIdDetailsExpiryText) {
        this.root = root;
        this.toolbar = toolbar;
        this.sebIdDetailsNameText = sebIdDetailsNameText;
        this.sebIdDetailsIssuedText = sebIdDetailsIssuedText;
        this.sebIdDetailsExpiryText = sebIdDetailsExpiryText;
    }

    public static FragmentSebidDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root that bind expects.
     * Attaching, if asked for, is done afterwards with addView, which needs a non-null parent.
     */
    public static FragmentSebidDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sebid_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSebidDetailsBinding bind(View rootView) {
        // id tracks the current lookup, so the error after the labeled block names the view that
        // stopped it. For example, a missing expiry text leaves id at R.id.sebIdDetailsExpiryText.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.sebIdDetailsNameText;
            TextView sebIdDetailsNameText = ViewBindings.findChildViewById(rootView, id);
            if (sebIdDetailsNameText == null) {
                break missing;
            }
            id = R.id.sebIdDetailsIssuedText;
            TextView sebIdDetailsIssuedText = ViewBindings.findChildViewById(rootView, id);
            if (sebIdDetailsIssuedText == null) {
                break missing;
            }
            id = R.id.sebIdDetailsExpiryText;
            TextView sebIdDetailsExpiryText = ViewBindings.findChildViewById(rootView, id);
            if (sebIdDetailsExpiryText == null) {
                break missing;
            }
            // Reached only when all four lookups succeed; the root must be a LinearLayout for the
            // cast.
            return new FragmentSebidDetailsBinding((LinearLayout) rootView, toolbar, sebIdDetailsNameText, sebIdDetailsIssuedText, sebIdDetailsExpiryText);
        }
        // getResourceName turns the ID into its package:type/entry name for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
