/*
 * Holds typed references to a loan details screen: app bar, collapsing toolbar, header image and
 * overlay, toolbar, pull-to-refresh container and list. bind finds seven required views in order
 * and throws a NullPointerException naming the first absent id; both inflate overloads end there.
 * The getters return the stored fields under other names, so calls through getSwipeRefresh,
 * getAppBar or getScrimView act on the very views held in swipeRefreshLayout, appBarLayout and
 * headerOverlay. getHeaderContent is not bound: it runs findViewById on each call, and since bind
 * never checks that id, it returns null when the layout lacks headerContent.
 */
package se.sollenia.feature.loans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_loan_details: a loan's details: collapsing header image with its overlay and toolbar, and the details list under pull-to-refresh.
 */
public final class FragmentLoanDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final ImageView headerImage;
    public final View headerOverlay;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;

    public FragmentLoanDetailsBinding(LinearLayout root, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, ImageView headerImage, View headerOverlay, Toolbar toolbar, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.headerImage = headerImage;
        this.headerOverlay = headerOverlay;
        this.toolbar = toolbar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    /** The views under the names the external loan's details screen reads them by. */
    public SwipeRefreshLayout getSwipeRefresh() { return swipeRefreshLayout; }
    /**
     * These aliases return fields rather than doing new lookups, so they cost nothing and always
     * agree with the public fields.
     */
    public CollapsingToolbarLayout getCollapsingToolbar() { return collapsingToolbarLayout; }
    public ImageView getHeaderView() { return headerImage; }
    public AppBarLayout getAppBar() { return appBarLayout; }
    /**
     * The scrim is headerOverlay, typed as plain View, so any view class in the layout satisfies
     * bind.
     */
    public View getScrimView() { return headerOverlay; }
    /** The header's content, which the private loan's screen fades as the header collapses. */
    public View getHeaderContent() { return root.findViewById(R.id.headerContent); }

    /**
     * Inflates unattached, with no parent to take layout params from.
     */
    public static FragmentLoanDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoanDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind always gets the inflated root; attaching is done
        // by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_loan_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoanDetailsBinding bind(View rootView) {
        // Tracks the id being looked up, so the throw after the block names the first missing
        // view.
        int id = 0;
        missing: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missing;
            }
            id = R.id.collapsingToolbarLayout;
            CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missing;
            }
            id = R.id.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missing;
            }
            id = R.id.headerOverlay;
            View headerOverlay = ViewBindings.findChildViewById(rootView, id);
            if (headerOverlay == null) {
                break missing;
            }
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
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missing;
            }
            // Reached only when all seven lookups have succeeded. The cast requires a LinearLayout
            // root.
            return new FragmentLoanDetailsBinding((LinearLayout) rootView, appBarLayout, collapsingToolbarLayout, headerImage, headerOverlay, toolbar, swipeRefreshLayout, recyclerView);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        // Example: a layout without toolbar passes the first four lookups and the message names
        // toolbar.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
