/*
 * Wraps the inflated notifications onboarding screen in typed fields, so callers can read the two
 * checkboxes and wire the three buttons. Callers go through inflate, which ends in bind, or call
 * bind on a view they already have. bind resolves six children in a fixed order and throws on the
 * first one missing. All six must exist for a binding to be built, and nothing beyond the view
 * references is kept.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.accounts.notifications.onboarding.ProgressButton;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_notifications_onboarding: the notifications onboarding: the notification choices and the buttons that turn them on, decline or close.
 */
public final class FragmentNotificationsOnboardingBinding implements ViewBinding {
    public final LinearLayout root;
    public final CheckBox tinkNotificationsCheckbox;
    /**
     * Typed as plain View, so the lookup only requires the id to exist, not any particular widget
     * class.
     */
    public final View tinkNotificationCheckboxBottomDivider;
    public final CheckBox cardRefundsRejectedPurchasesCheckbox;
    /**
     * Typed as the app's ProgressButton, so the view under enableNotificationsButton must be that
     * class; findChildViewById's generic result is cast at this assignment.
     */
    public final ProgressButton enableNotificationsButton;
    public final Button declineNotificationsButton;
    public final ImageButton closeButton;

    public FragmentNotificationsOnboardingBinding(LinearLayout root, CheckBox tinkNotificationsCheckbox, View tinkNotificationCheckboxBottomDivider, CheckBox cardRefundsRejectedPurchasesCheckbox, ProgressButton enableNotificationsButton, Button declineNotificationsButton, ImageButton closeButton) {
        this.root = root;
        this.tinkNotificationsCheckbox = tinkNotificationsCheckbox;
        this.tinkNotificationCheckboxBottomDivider = tinkNotificationCheckboxBottomDivider;
        this.cardRefundsRejectedPurchasesCheckbox = cardRefundsRejectedPurchasesCheckbox;
        this.enableNotificationsButton = enableNotificationsButton;
        this.declineNotificationsButton = declineNotificationsButton;
        this.closeButton = closeButton;
    }

    /**
     * Same as the three-argument form, with no parent and no attaching.
     */
    public static FragmentNotificationsOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNotificationsOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root rather than the parent;
        // attaching, if asked, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_notifications_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNotificationsOnboardingBinding bind(View rootView) {
        // The starting zero is always overwritten before any break, since the block's first
        // statement assigns id.
        int id = 0;
        missing: {
            id = R.id.tinkNotificationsCheckbox;
            CheckBox tinkNotificationsCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (tinkNotificationsCheckbox == null) {
                break missing;
            }
            id = R.id.tinkNotificationCheckboxBottomDivider;
            View tinkNotificationCheckboxBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (tinkNotificationCheckboxBottomDivider == null) {
                break missing;
            }
            id = R.id.cardRefundsRejectedPurchasesCheckbox;
            CheckBox cardRefundsRejectedPurchasesCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (cardRefundsRejectedPurchasesCheckbox == null) {
                break missing;
            }
            id = R.id.enableNotificationsButton;
            ProgressButton enableNotificationsButton = ViewBindings.findChildViewById(rootView, id);
            if (enableNotificationsButton == null) {
                break missing;
            }
            id = R.id.declineNotificationsButton;
            Button declineNotificationsButton = ViewBindings.findChildViewById(rootView, id);
            if (declineNotificationsButton == null) {
                break missing;
            }
            id = R.id.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missing;
            }
            // Reached only when all six lookups succeeded; rootView must be a LinearLayout or the
            // cast throws.
            return new FragmentNotificationsOnboardingBinding((LinearLayout) rootView, tinkNotificationsCheckbox, tinkNotificationCheckboxBottomDivider, cardRefundsRejectedPurchasesCheckbox, enableNotificationsButton, declineNotificationsButton, closeButton);
        }
        // Turns the missing id into its resource name; for example, when every other view was
        // found but the close button was not, the name ends in id/closeButton.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
