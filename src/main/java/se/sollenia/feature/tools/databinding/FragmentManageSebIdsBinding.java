/*
 * Wraps the manage-IDs screen's layout so its views are reached as typed fields. inflate builds
 * the layout and hands its root to bind. bind looks up each required child by ID and either
 * returns a binding holding them all or throws. The binding only holds view references and reads
 * nothing from them, so callers fill the count, list and name texts themselves.
 */
package se.sollenia.feature.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_manage_seb_ids: the registered IDs: their count and list, the child's name and ID, and the button that orders a new one.
 */
public final class FragmentManageSebIdsBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView sebIdRegisteredCountText;
    public final LinearLayout sebIdRegisteredContainer;
    public final TextView sebIdChildNameText;
    public final TextView sebIdChildIdText;
    public final Button sebIdCreateBtn;

    /**
     * Takes the views as they were found; bind is the only caller shown, and it never passes any
     * of them as null.
     */
    public FragmentManageSebIdsBinding(LinearLayout root, Toolbar toolbar, SwipeRefreshLayout swipeRefreshLayout, TextView sebIdRegisteredCountText, LinearLayout sebIdRegisteredContainer, TextView sebIdChildNameText, TextView sebIdChildIdText, Button sebIdCreateBtn) {
        this.root = root;
        this.toolbar = toolbar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.sebIdRegisteredCountText = sebIdRegisteredCountText;
        this.sebIdRegisteredContainer = sebIdRegisteredContainer;
        this.sebIdChildNameText = sebIdChildNameText;
        this.sebIdChildIdText = sebIdChildIdText;
        this.sebIdCreateBtn = sebIdCreateBtn;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached to one.
     */
    public static FragmentManageSebIdsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentManageSebIdsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because inflating with true would return
        // the parent instead of the layout root that bind needs; the root is added by hand
        // afterwards. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_manage_seb_ids, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentManageSebIdsBinding bind(View rootView) {
        // id always holds the ID being looked up, so when break leaves the labeled block the
        // message names the missing view. Lookups run top to bottom, and only the first missing
        // one is reported.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missing;
            }
            id = R.id.sebIdRegisteredCountText;
            TextView sebIdRegisteredCountText = ViewBindings.findChildViewById(rootView, id);
            if (sebIdRegisteredCountText == null) {
                break missing;
            }
            id = R.id.sebIdRegisteredContainer;
            LinearLayout sebIdRegisteredContainer = ViewBindings.findChildViewById(rootView, id);
            if (sebIdRegisteredContainer == null) {
                break missing;
            }
            id = R.id.sebIdChildNameText;
            TextView sebIdChildNameText = ViewBindings.findChildViewById(rootView, id);
            if (sebIdChildNameText == null) {
                break missing;
            }
            id = R.id.sebIdChildIdText;
            TextView sebIdChildIdText = ViewBindings.findChildViewById(rootView, id);
            if (sebIdChildIdText == null) {
                break missing;
            }
            id = R.id.sebIdCreateBtn;
            Button sebIdCreateBtn = ViewBindings.findChildViewById(rootView, id);
            if (sebIdCreateBtn == null) {
                break missing;
            }
            // The cast needs the layout's root to be a LinearLayout; any other root throws
            // ClassCastException here.
            return new FragmentManageSebIdsBinding((LinearLayout) rootView, toolbar, swipeRefreshLayout, sebIdRegisteredCountText, sebIdRegisteredContainer, sebIdChildNameText, sebIdChildIdText, sebIdCreateBtn);
        }
        // getResourceName gives the package:type/entry form, so a missing swipe layout yields a
        // message ending in id/swipeRefreshLayout.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
