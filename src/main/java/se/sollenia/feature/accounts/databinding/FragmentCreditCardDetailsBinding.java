/*
 * Binds the credit card details screen: inflate creates the view tree, and bind collects eight
 * views under its root in a fixed order. The order is app bar, collapsing toolbar, header image,
 * its gradient and scrim overlays, toolbar, refresh layout, then the sections list. The first view
 * not found stops the lookup with a NullPointerException naming it. Otherwise the views are stored
 * as final fields on a new binding.
 */
package se.sollenia.feature.accounts.databinding;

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
 * Binds fragment_credit_card_details: a credit card's details: collapsing header image with gradient and scrim, toolbar and the sections list under pull-to-refresh.
 */
public final class FragmentCreditCardDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView accountDetailsImage;
    public final View gradient;
    public final View scrim;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout pullToRefreshLayout;
    public final RecyclerView creditCardDetailsSectionList;

    public FragmentCreditCardDetailsBinding(LinearLayout root, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, ImageView accountDetailsImage, View gradient, View scrim, Toolbar toolbar, SwipeRefreshLayout pullToRefreshLayout, RecyclerView creditCardDetailsSectionList) {
        this.root = root;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.accountDetailsImage = accountDetailsImage;
        this.gradient = gradient;
        this.scrim = scrim;
        this.toolbar = toolbar;
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.creditCardDetailsSectionList = creditCardDetailsSectionList;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching.
     */
    public static FragmentCreditCardDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating detached keeps the returned view as the layout root even when a parent is given,
     * which bind relies on.
     */
    public static FragmentCreditCardDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_credit_card_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCreditCardDetailsBinding bind(View rootView) {
        // Holds the id being searched. If every view up to the toolbar is found but the refresh
        // layout is not, the message names R.id.pullToRefreshLayout.
        int id = 0;
        missing: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missing;
            }
            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missing;
            }
            id = R.id.accountDetailsImage;
            ImageView accountDetailsImage = ViewBindings.findChildViewById(rootView, id);
            if (accountDetailsImage == null) {
                break missing;
            }
            // gradient and scrim are typed as plain View, so any view class with these ids
            // satisfies the lookup; only absence fails.
            id = R.id.gradient;
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missing;
            }
            id = R.id.scrim;
            View scrim = ViewBindings.findChildViewById(rootView, id);
            if (scrim == null) {
                break missing;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.pullToRefreshLayout;
            SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefreshLayout == null) {
                break missing;
            }
            // The sections list is checked last, so its absence is reported only after the seven
            // views before it have been found.
            id = R.id.creditCardDetailsSectionList;
            RecyclerView creditCardDetailsSectionList = ViewBindings.findChildViewById(rootView, id);
            if (creditCardDetailsSectionList == null) {
                break missing;
            }
            // Casts the root to LinearLayout; a root of another type throws ClassCastException
            // rather than the NullPointerException for an absent view.
            return new FragmentCreditCardDetailsBinding((LinearLayout) rootView, appBar, collapsingToolbar, accountDetailsImage, gradient, scrim, toolbar, pullToRefreshLayout, creditCardDetailsSectionList);
        }
        // getResourceName throws Resources.NotFoundException if id is not a valid resource.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
