/*
 * Holds typed references to the views of the external savings details screen, all found once from
 * a root the caller has already inflated. bind looks up each required view in layout order, wraps
 * the summary card in its own binding and pairs the update card with its inner view, and throws if
 * any view is absent. There is no inflate here, so the caller inflates the layout itself.
 */
package ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.widgets.UpdateCardView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_external_savings_details: an external investment account's details: header image with scrim
 * and toolbar, then under the refresh indicator the summation card, the provider's update card, the last-updated
 * line and the segment tabs over their pager.
 */
public final class ExternalSavingsDetailsBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, and getRoot returns it with that type.
     */
    public final LinearLayout rootView;
    public final AppBarLayout appBar;
    public final FrameLayout header;
    public final ImageView savingsDetailsImage;
    public final View scrim;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * A nested binding that SavingsSummaryBinding.bind builds over the summationCard view.
     */
    public final SavingsSummaryBinding summationCard;
    /**
     * Pairs the included card's root with the update view found inside it.
     */
    public final UpdateCard updateCard;
    public final TextView updatedInfo;
    public final TabLayout businessSegmentsTabLayout;
    public final ViewPager2 contentViewPager;

    /** The included list_item_external_loan_update_card: the card and its update view. */
    public static final class UpdateCard {
        /**
         * The view with id updateCard in this layout, which is the included card's root.
         */
        public final View root;
        /**
         * bind searches for this view only under root, not under the whole screen.
         */
        public final UpdateCardView updateCredentialsView;

        public UpdateCard(View root, UpdateCardView updateCredentialsView) {
            this.root = root;
            this.updateCredentialsView = updateCredentialsView;
        }
    }

    /**
     * Stores the views as given and checks none of them; bind is the path that ensures each one is
     * present.
     */
    public ExternalSavingsDetailsBinding(LinearLayout rootView, AppBarLayout appBar, FrameLayout header, ImageView savingsDetailsImage, View scrim, Toolbar toolbar, SwipeRefreshLayout swipeRefresh, SavingsSummaryBinding summationCard, UpdateCard updateCard, TextView updatedInfo, TabLayout businessSegmentsTabLayout, ViewPager2 contentViewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.header = header;
        this.savingsDetailsImage = savingsDetailsImage;
        this.scrim = scrim;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.summationCard = summationCard;
        this.updateCard = updateCard;
        this.updatedInfo = updatedInfo;
        this.businessSegmentsTabLayout = businessSegmentsTabLayout;
        this.contentViewPager = contentViewPager;
    }

    /**
     * Each lookup writes its id into id before searching. When a view is missing, break missing
     * leaves the labelled block with id still holding that view's id, and the code after the block
     * reports it. The return inside the block is reached only when every lookup has succeeded.
     */
    public static ExternalSavingsDetailsBinding bind(View rootView) {
        // Every break comes after an assignment, so the error message never reports this 0.
        int id = 0;
        missing: {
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
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missing;
            }
            id = R.id.summationCard;
            // Kept as a plain View until every lookup has succeeded, and only then handed to
            // SavingsSummaryBinding.bind.
            View summationCard = ViewBindings.findChildViewById(rootView, id);
            if (summationCard == null) {
                break missing;
            }
            id = R.id.updateCard;
            View updateCard = ViewBindings.findChildViewById(rootView, id);
            if (updateCard == null) {
                break missing;
            }
            id = R.id.update_credentials_view;
            // Searched under updateCard rather than rootView, so this view must sit inside the
            // included card.
            UpdateCardView updateCredentialsView = ViewBindings.findChildViewById(updateCard, id);
            if (updateCredentialsView == null) {
                break missing;
            }
            id = R.id.updatedInfo;
            TextView updatedInfo = ViewBindings.findChildViewById(rootView, id);
            if (updatedInfo == null) {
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
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ExternalSavingsDetailsBinding((LinearLayout) rootView, appBar, header, savingsDetailsImage, scrim, toolbar, swipeRefresh, SavingsSummaryBinding.bind(summationCard), new UpdateCard(updateCard, updateCredentialsView), updatedInfo, businessSegmentsTabLayout, contentViewPager);
        }
        // Turns the last id sought into its full resource name, in the form package:id/name, for
        // the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the narrower LinearLayout type in place of View, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
