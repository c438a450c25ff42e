/*
 * Binds the login screen rooted at a CoordinatorLayout, whose fields hold an action button, app
 * bar, toolbar, a card and its container, an info container, background and logo images, message,
 * title and suffix texts, a status icon and a progress bar. bind walks sixteen child IDs in a
 * fixed order, keeping the current one in n so the exception names the first missing view. Two of
 * them are included layouts bound through their own classes partway through the chain:
 * bannerStatusLayout through PaymentsIsoFileSummaryBinding.bind and loginButtonLayout through
 * LoginButtonBinding.bindLoginButton. collapsing_toolbar is required but not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.binding2.PaymentsIsoFileSummaryBinding;

import se.sollenia.core.app.ui.MaxWidthLinearLayout;
import se.sollenia.core.app.ui.SizeConstrainedFrameLayout;
import se.sollenia.ungdom.R;

public final class LoginScreenBinding
implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final Button actionButton;
    public final AppBarLayout appBar;
    /**
     * Holds the nested binding of the bannerStatusLayout include rather than a view.
     */
    public final PaymentsIsoFileSummaryBinding bannerStatus;
    /**
     * Comes from the credit_card_card ID, while the credit_card ID is the
     * SizeConstrainedFrameLayout stored in creditCardContainer.
     */
    public final CardView creditCard;
    public final SizeConstrainedFrameLayout creditCardContainer;
    public final MaxWidthLinearLayout infoContainer;
    public final ImageView loginBackground;
    /**
     * Built by bindLoginButton, so it is a type 2 binding on which getLoginMethodIcon and
     * getSwitcher are valid.
     */
    public final LoginButtonBinding loginButtonBinding;
    public final ImageView logo;
    public final TextView messageText;
    public final TextView panSuffixText;
    public final ProgressBar progressBar;
    public final ImageView statusIcon;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Parameter order differs from field order: the SizeConstrainedFrameLayout comes before the
     * CardView, matching the order in which bind finds them.
     */
    public LoginScreenBinding(CoordinatorLayout coordinatorLayout, Button button, AppBarLayout appBarLayout, PaymentsIsoFileSummaryBinding paymentsIsoFileSummaryBinding, SizeConstrainedFrameLayout sizeConstrainedFrameLayout, CardView cardView, MaxWidthLinearLayout maxWidthLinearLayout, ImageView imageView, LoginButtonBinding loginButtonBinding, ImageView imageView2, TextView textView, TextView textView2, ProgressBar progressBar, ImageView imageView3, TextView textView3, Toolbar toolbar) {
        this.rootView = coordinatorLayout;
        this.actionButton = button;
        this.appBar = appBarLayout;
        this.bannerStatus = paymentsIsoFileSummaryBinding;
        this.creditCardContainer = sizeConstrainedFrameLayout;
        this.creditCard = cardView;
        this.infoContainer = maxWidthLinearLayout;
        this.loginBackground = imageView;
        this.loginButtonBinding = loginButtonBinding;
        this.logo = imageView2;
        this.messageText = textView;
        this.panSuffixText = textView2;
        this.progressBar = progressBar;
        this.statusIcon = imageView3;
        this.titleText = textView3;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup sets n first and nests the next one inside its null check, so the first failure
     * skips everything after it. For example, with message present but panSuffix missing, control
     * leaves the chain with n equal to R.id.panSuffix, and progress, status, title and toolbar are
     * never searched.
     */
    public static LoginScreenBinding bind(View view) {
        int n = R.id.action;
        Button button = (Button)ViewBindings.findChildViewById(view, R.id.action);
        if (button != null) {
            n = R.id.app_bar;
            AppBarLayout appBarLayout = (AppBarLayout)ViewBindings.findChildViewById(view, R.id.app_bar);
            if (appBarLayout != null) {
                n = R.id.bannerStatusLayout;
                View view2 = ViewBindings.findChildViewById(view, R.id.bannerStatusLayout);
                if (view2 != null) {
                    // The included banner is bound as soon as its root is found; if that nested
                    // bind throws, the exception leaves from here before collapsing_toolbar or any
                    // later ID is checked.
                    PaymentsIsoFileSummaryBinding paymentsIsoFileSummaryBinding = PaymentsIsoFileSummaryBinding.bind(view2);
                    n = R.id.collapsing_toolbar;
                    // Checked for presence only; the collapsing toolbar is not kept in any field.
                    if ((CollapsingToolbarLayout)ViewBindings.findChildViewById(view, R.id.collapsing_toolbar) != null) {
                        n = R.id.credit_card;
                        // The credit_card ID maps to the frame container, not to the card.
                        SizeConstrainedFrameLayout sizeConstrainedFrameLayout = (SizeConstrainedFrameLayout)ViewBindings.findChildViewById(view, R.id.credit_card);
                        if (sizeConstrainedFrameLayout != null) {
                            n = R.id.credit_card_card;
                            CardView cardView = (CardView)ViewBindings.findChildViewById(view, R.id.credit_card_card);
                            if (cardView != null) {
                                n = R.id.info_container;
                                MaxWidthLinearLayout maxWidthLinearLayout = (MaxWidthLinearLayout)ViewBindings.findChildViewById(view, R.id.info_container);
                                if (maxWidthLinearLayout != null) {
                                    n = R.id.login_background;
                                    ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.login_background);
                                    if (imageView != null) {
                                        n = R.id.loginButtonLayout;
                                        View view3 = ViewBindings.findChildViewById(view, R.id.loginButtonLayout);
                                        if (view3 != null) {
                                            // bindLoginButton casts this view to FrameLayout
                                            // before its own lookups, so the included login button
                                            // needs a FrameLayout root or a ClassCastException is
                                            // thrown here; its missing children throw with their
                                            // own IDs.
                                            LoginButtonBinding loginButtonBinding = LoginButtonBinding.bindLoginButton(view3);
                                            n = R.id.logo;
                                            ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, R.id.logo);
                                            if (imageView2 != null) {
                                                n = R.id.message;
                                                TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.message);
                                                if (textView != null) {
                                                    n = R.id.panSuffix;
                                                    TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.panSuffix);
                                                    if (textView2 != null) {
                                                        n = R.id.progress;
                                                        ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, R.id.progress);
                                                        if (progressBar != null) {
                                                            n = R.id.status;
                                                            ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(view, R.id.status);
                                                            if (imageView3 != null) {
                                                                n = R.id.title;
                                                                TextView textView3 = (TextView)ViewBindings.findChildViewById(view, R.id.title);
                                                                if (textView3 != null) {
                                                                    n = R.id.toolbar;
                                                                    Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                    if (toolbar != null) {
                                                                        // The root is cast to CoordinatorLayout only after
                                                                        // all sixteen lookups have succeeded.
                                                                        return new LoginScreenBinding((CoordinatorLayout)view, button, appBarLayout, paymentsIsoFileSummaryBinding, sizeConstrainedFrameLayout, cardView, maxWidthLinearLayout, imageView, loginButtonBinding, imageView2, textView, textView2, progressBar, imageView3, textView3, toolbar);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves n, the ID of the failed lookup, into a readable name for the
        // message.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
