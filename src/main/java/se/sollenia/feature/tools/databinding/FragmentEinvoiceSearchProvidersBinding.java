/*
 * Holds the search field, progress bar, hit list and three empty-state texts of the e-invoice
 * sender search once each has been found. inflate creates the tree and always goes through bind.
 * bind checks the six children in field order and throws a NullPointerException naming the first
 * absent one.
 */
package se.sollenia.feature.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_einvoice_search_providers: the search for e-invoice senders: the search field, the hits and the hints shown without hits.
 */
public final class FragmentEinvoiceSearchProvidersBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText searchField;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView emptyStateHint;
    public final TextView emptyStateNoHit;
    public final TextView emptyStateNoHitSubhead;

    /**
     * Stores the views as given, since only bind checks that they exist.
     */
    public FragmentEinvoiceSearchProvidersBinding(LinearLayout root, EditText searchField, ContentLoadingProgressBar progressBar, RecyclerView recyclerView, TextView emptyStateHint, TextView emptyStateNoHit, TextView emptyStateNoHitSubhead) {
        this.root = root;
        this.searchField = searchField;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyStateHint = emptyStateHint;
        this.emptyStateNoHit = emptyStateNoHit;
        this.emptyStateNoHitSubhead = emptyStateNoHitSubhead;
    }

    public static FragmentEinvoiceSearchProvidersBinding inflate(LayoutInflater inflater) {
        // Without a parent, nothing is attached and the root's XML layout params are dropped.
        return inflate(inflater, null, false);
    }

    public static FragmentEinvoiceSearchProvidersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets it supply layout params. addView
        // then attaches the root only if asked.
        View root = inflater.inflate(R.layout.fragment_einvoice_search_providers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEinvoiceSearchProvidersBinding bind(View rootView) {
        // id is reassigned before each lookup, so at the throw it names the view that failed. Its
        // starting zero is never read.
        int id = 0;
        missing: {
            id = R.id.searchField;
            EditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missing;
            }
            id = R.id.progressBar;
            // ContentLoadingProgressBar is the AndroidX bar that delays showing and hiding so that
            // brief loads don't flicker. A view of another type under this ID throws a
            // ClassCastException at this assignment.
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missing;
            }
            // The three empty-state texts are checked like the rest, so a layout lacking any one
            // of them fails the bind.
            id = R.id.emptyStateHint;
            TextView emptyStateHint = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateHint == null) {
                break missing;
            }
            id = R.id.emptyStateNoHit;
            TextView emptyStateNoHit = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateNoHit == null) {
                break missing;
            }
            id = R.id.emptyStateNoHitSubhead;
            TextView emptyStateNoHitSubhead = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateNoHitSubhead == null) {
                break missing;
            }
            // Reached only when all six views were found. The root must be a LinearLayout, or the
            // cast throws a ClassCastException.
            return new FragmentEinvoiceSearchProvidersBinding((LinearLayout) rootView, searchField, progressBar, recyclerView, emptyStateHint, emptyStateNoHit, emptyStateNoHitSubhead);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
