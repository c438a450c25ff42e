/*
 * Gives typed access to the views of fragment_manage_providers, including a nested empty-state
 * binding. bind resolves the children one by one inside a labeled block and leaves it on the first
 * absent view. It constructs the binding only when every child is present. The two inflate
 * overloads inflate the layout and delegate to bind.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding2.EmptyStateBinding;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_manage_providers: the connected banks of other providers and the button that adds one.
 */
public final class FragmentManageProvidersBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView providersRecyclerView;
    public final EmptyStateBinding emptyStateNoProviders;
    public final Button addProviderBtn;

    public FragmentManageProvidersBinding(LinearLayout root, Toolbar toolbar, ContentLoadingProgressBar progressBar, RecyclerView providersRecyclerView, EmptyStateBinding emptyStateNoProviders, Button addProviderBtn) {
        this.root = root;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.providersRecyclerView = providersRecyclerView;
        this.emptyStateNoProviders = emptyStateNoProviders;
        this.addProviderBtn = addProviderBtn;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is
     * attached nowhere.
     */
    public static FragmentManageProvidersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation. Attaching happens through addView
     * and needs a non-null parent when attachToParent is true.
     */
    public static FragmentManageProvidersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_manage_providers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentManageProvidersBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the missing view. The
        // initial 0 is overwritten before any break can happen.
        int id = 0;
        // Each break jumps past the return to the throw below. For example, if the toolbar is
        // found but progressBar is not, id is R.id.progressBar and the message names that view.
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.providersRecyclerView;
            RecyclerView providersRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (providersRecyclerView == null) {
                break missing;
            }
            id = R.id.emptyStateNoProviders;
            // Kept as a plain View because it is wrapped by EmptyStateBinding.bind at construction
            // rather than stored directly.
            View emptyStateNoProviders = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateNoProviders == null) {
                break missing;
            }
            id = R.id.addProviderBtn;
            Button addProviderBtn = ViewBindings.findChildViewById(rootView, id);
            if (addProviderBtn == null) {
                break missing;
            }
            // The root cast comes last, so a root that is not a LinearLayout fails with
            // ClassCastException only after every child was found.
            return new FragmentManageProvidersBinding((LinearLayout) rootView, toolbar, progressBar, providersRecyclerView, EmptyStateBinding.bind(emptyStateNoProviders), addProviderBtn);
        }
        // Reached only through a break; getResourceName turns the id into its resource name for
        // the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
