/*
 * Binds the investment savings details screen. It covers a LinearLayout root with a collapsing
 * header and toolbar, and below them, inside a swipe-to-refresh container, a summary card, primary
 * actions, ongoing-order views and segment tabs above a ViewPager2. bind looks up fifteen views in
 * order and stops at the first absent id with a NullPointerException naming it. Four of those are
 * include roots found as plain views. Only after every lookup succeeds are they handed to their
 * own bindings, which become the fields callers use.
 */
package se.sollenia.feature.savings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.binding2.PrimaryActionsBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import se.sollenia.ungdom.R;
import ui.InvestmentSummaryBinding;
import ui.OngoingOrdersBinding;

/**
 * Binds fragment_isk_savings_details: an investment savings account's details: header image (with its gradient,
 * scrim and content, which fade as the header collapses) and toolbar, then under
 * pull-to-refresh the summation card, primary actions, ongoing-orders bar and the segment tabs over their pager.
 */
public final class FragmentIskSavingsDetailsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppBarLayout appBar;
    public final FrameLayout header;
    public final ImageView savingsDetailsImage;
    /**
     * gradient, scrim and contentWrapper are typed as plain View, so any view class in the layout
     * satisfies bind.
     */
    public final View gradient;
    public final View scrim;
    public final View contentWrapper;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout nSwipeContainer;
    /**
     * A nested binding built from the summationCard include root, not the view itself.
     */
    public final InvestmentSummaryBinding summationCard;
    public final PrimaryActionsBinding primaryActions;
    /**
     * Holds the ongoing-order views; it is looked up separately from the two includes below.
     */
    public final LinearLayout ongoingOrdersContainer;
    /**
     * Two separate OngoingOrdersBinding instances, built from two different include roots.
     */
    public final OngoingOrdersBinding includeOngoingOrder;
    public final OngoingOrdersBinding showOngoingOrderBar;
    public final TabLayout businessSegmentsTabLayout;
    public final ViewPager2 contentViewPager;

    /**
     * Receives already-built nested bindings; the raw include views are not kept as fields.
     */
    public FragmentIskSavingsDetailsBinding(LinearLayout rootView, AppBarLayout appBar, FrameLayout header, ImageView savingsDetailsImage, View gradient, View scrim, View contentWrapper, Toolbar toolbar, SwipeRefreshLayout nSwipeContainer, InvestmentSummaryBinding summationCard, PrimaryActionsBinding primaryActions, LinearLayout ongoingOrdersContainer, OngoingOrdersBinding includeOngoingOrder, OngoingOrdersBinding showOngoingOrderBar, TabLayout businessSegmentsTabLayout, ViewPager2 contentViewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.header = header;
        this.savingsDetailsImage = savingsDetailsImage;
        this.gradient = gradient;
        this.scrim = scrim;
        this.contentWrapper = contentWrapper;
        this.toolbar = toolbar;
        this.nSwipeContainer = nSwipeContainer;
        this.summationCard = summationCard;
        this.primaryActions = primaryActions;
        this.ongoingOrdersContainer = ongoingOrdersContainer;
        this.includeOngoingOrder = includeOngoingOrder;
        this.showOngoingOrderBar = showOngoingOrderBar;
        this.businessSegmentsTabLayout = businessSegmentsTabLayout;
        this.contentViewPager = contentViewPager;
    }

    /**
     * Inflates with no parent, so the root is unattached and has no layout params from a
     * container.
     */
    public static FragmentIskSavingsDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentIskSavingsDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the inflated LinearLayout, not the parent;
        // addView attaches it when asked and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_isk_savings_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentIskSavingsDetailsBinding bind(View rootView) {
        // id records the current lookup, so the throw after the block names the first view that
        // was missing.
        int id = 0;
        missing: {
            // Lookups go strictly in this order; a layout lacking several ids reports only the
            // earliest.
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missing;
            }
            id = R.id.header;
            FrameLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missing;
            }
            id = R.id.savingsDetailsImage;
            ImageView savingsDetailsImage = ViewBindings.findChildViewById(rootView, id);
            if (savingsDetailsImage == null) {
                break missing;
            }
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
            id = R.id.contentWrapper;
            View contentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (contentWrapper == null) {
                break missing;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.nSwipeContainer;
            SwipeRefreshLayout nSwipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (nSwipeContainer == null) {
                break missing;
            }
            id = R.id.summationCard;
            // Found as a plain View; its binding is built only in the return statement below,
            // after all fifteen lookups pass.
            View summationCard = ViewBindings.findChildViewById(rootView, id);
            if (summationCard == null) {
                break missing;
            }
            id = R.id.primaryActions;
            // Also kept as a plain View until PrimaryActionsBinding.bind runs in the return.
            View primaryActions = ViewBindings.findChildViewById(rootView, id);
            if (primaryActions == null) {
                break missing;
            }
            id = R.id.ongoingOrdersContainer;
            LinearLayout ongoingOrdersContainer = ViewBindings.findChildViewById(rootView, id);
            if (ongoingOrdersContainer == null) {
                break missing;
            }
            id = R.id.includeOngoingOrder;
            // The two ongoing-order includes have distinct ids and are looked up one after the
            // other, includeOngoingOrder first.
            View includeOngoingOrder = ViewBindings.findChildViewById(rootView, id);
            if (includeOngoingOrder == null) {
                break missing;
            }
            id = R.id.showOngoingOrderBar;
            View showOngoingOrderBar = ViewBindings.findChildViewById(rootView, id);
            if (showOngoingOrderBar == null) {
                break missing;
            }
            id = R.id.businessSegmentsTabLayout;
            TabLayout businessSegmentsTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (businessSegmentsTabLayout == null) {
                break missing;
            }
            id = R.id.contentViewPager;
            ViewPager2 contentViewPager = ViewBindings.findChildViewById(rootView, id);
            if (contentViewPager == null) {
                break missing;
            }
            // The nested bind calls run only here, in argument order, after every outer lookup has
            // succeeded. The root cast requires a LinearLayout.
            return new FragmentIskSavingsDetailsBinding((LinearLayout) rootView, appBar, header, savingsDetailsImage, gradient, scrim, contentWrapper, toolbar, nSwipeContainer, InvestmentSummaryBinding.bind(summationCard), PrimaryActionsBinding.bind(primaryActions), ongoingOrdersContainer, OngoingOrdersBinding.bind(includeOngoingOrder), OngoingOrdersBinding.bind(showOngoingOrderBar), businessSegmentsTabLayout, contentViewPager);
        }
        // Example: a layout with appBar but no header stops at the second lookup, and header's
        // resource name is in the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the LinearLayout stored as rootView, which the one-argument inflate leaves
     * unattached.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
