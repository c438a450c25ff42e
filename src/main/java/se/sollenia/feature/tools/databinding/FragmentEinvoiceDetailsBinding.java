/*
 * Holds the toolbar, sender name and detail list once each has been found. inflate creates the
 * tree from fragment_einvoice_details and passes it to bind. bind checks toolbar, invoiceName and
 * detailList in that order and throws for the first one that is absent.
 */
package se.sollenia.feature.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_einvoice_details: one connected e-invoice sender: its name and details.
 */
public final class FragmentEinvoiceDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView invoiceName;
    public final RecyclerView detailList;

    public FragmentEinvoiceDetailsBinding(LinearLayout root, Toolbar toolbar, TextView invoiceName, RecyclerView detailList) {
        this.root = root;
        this.toolbar = toolbar;
        this.invoiceName = invoiceName;
        this.detailList = detailList;
    }

    public static FragmentEinvoiceDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed for layout params, but attaching is done by addView, and only when
     * attachToParent is true.
     */
    public static FragmentEinvoiceDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_einvoice_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEinvoiceDetailsBinding bind(View rootView) {
        int id = 0;
        // Each break leaves id on the view that was not found, so the thrown message names it.
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.invoiceName;
            TextView invoiceName = ViewBindings.findChildViewById(rootView, id);
            if (invoiceName == null) {
                break missing;
            }
            id = R.id.detailList;
            RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
            if (detailList == null) {
                break missing;
            }
            // All three views were found. The root cast throws a ClassCastException if the
            // layout's root is not a LinearLayout.
            return new FragmentEinvoiceDetailsBinding((LinearLayout) rootView, toolbar, invoiceName, detailList);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
