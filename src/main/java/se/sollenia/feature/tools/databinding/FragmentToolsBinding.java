/*
 * Wraps the tools start page layout, whose root is a CoordinatorLayout, as typed fields for its
 * toolbar, collapsing toolbar and tools list. inflate creates the layout, and bind finds the
 * children and throws if one is missing.
 */
package se.sollenia.feature.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_tools: the tools start page: its collapsing toolbar and the list of tools.
 */
public final class FragmentToolsBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout toolCollapsingToolbar;
    public final RecyclerView toolsList;

    public FragmentToolsBinding(CoordinatorLayout root, Toolbar toolbar, CollapsingToolbarLayout toolCollapsingToolbar, RecyclerView toolsList) {
        this.root = root;
        this.toolbar = toolbar;
        this.toolCollapsingToolbar = toolCollapsingToolbar;
        this.toolsList = toolsList;
    }

    public static FragmentToolsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentToolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root, not the parent, comes back for bind. Attaching
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentToolsBinding bind(View rootView) {
        // id keeps the ID of the lookup in progress. After a break, the message names the first
        // missing view in the order toolbar, collapsing toolbar, list.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.toolCollapsingToolbar;
            CollapsingToolbarLayout toolCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolCollapsingToolbar == null) {
                break missing;
            }
            id = R.id.toolsList;
            RecyclerView toolsList = ViewBindings.findChildViewById(rootView, id);
            if (toolsList == null) {
                break missing;
            }
            // Unlike the other bindings in this package, the root is cast to CoordinatorLayout;
            // any other root type throws ClassCastException.
            return new FragmentToolsBinding((CoordinatorLayout) rootView, toolbar, toolCollapsingToolbar, toolsList);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * getRoot narrows ViewBinding's View return type to CoordinatorLayout, so callers need no
     * cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
