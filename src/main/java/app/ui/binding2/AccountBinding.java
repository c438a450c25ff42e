/*
 * Gives one binding type to the views of several different layouts. Seven generic fields hold
 * them, and a kind number, fixed by the constructor or passed in, records which layout filled
 * them. bind and bindShineBars look up required children by id in a fixed order. They stop at the
 * first one missing and throw a NullPointerException that names its resource. getRoot switches on
 * kind to return root, or for kind 1 accountImage, cast to that layout's root type. Code reading
 * the fields must know the kind to know each field's real view type.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPagerIndicator;
import com.google.android.material.textfield.TextInputLayout;

import se.sollenia.common.ui.shine.ShineFrameLayout;
import se.sollenia.common.ui.view.AnimatableTextView;
import se.sollenia.common.ui.view.BadgeView;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountBinding implements ViewBinding {
    // Selects which layout this shared binding class was built for.
    public final int kind;
    /**
     * Holds the account image only for kind 3; kind 4 stores a CheckBox here and kind 5 the
     * fifthBar view, and kind 1's getRoot returns this field.
     */
    public final View accountImage;
    /**
     * The container the lookups ran on; getRoot casts it according to kind, except for kind 1.
     */
    public final ViewGroup root;
    /**
     * For kind 5 this is firstBar; for kind 2 a TextView from a CoordinatorLayout screen.
     */
    public final View title;
    public final View badge;
    public final View balance;
    /**
     * For kind 5 this is fourthBar; kind 3 stores the account_number view here.
     */
    public final View subtitle;
    /**
     * For kind 2 this holds a ViewPager and for kind 5 thirdBar, so only kind 3 has an ImageView
     * here.
     */
    public final View checkmark;

    /**
     * Takes the kind from the caller: bind passes 3 and bindShineBars passes 5, and getRoot treats
     * 5 through its default branch.
     */
    public AccountBinding(
            ViewGroup root,
            View accountImage,
            View title,
            View subtitle,
            View badge,
            View balance,
            View checkmark,
            int kind
    ) {
        this.kind = kind;
        this.root = root;
        this.accountImage = accountImage;
        this.title = title;
        this.subtitle = subtitle;
        this.badge = badge;
        this.balance = balance;
        this.checkmark = checkmark;
    }

    /**
     * Kind 4: the root is a RelativeLayout, which getRoot returns as such; getConstraintLayout
     * would fail with a ClassCastException for it.
     */
    public AccountBinding(RelativeLayout root, TextView title, TextView subtitle, CheckBox accountImage,
                          TextView badge, TextView balance, TextView checkmark) {
        this.kind = 4;
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.accountImage = accountImage;
        this.badge = badge;
        this.balance = balance;
        this.checkmark = checkmark;
    }

    /**
     * Kind 1: root is a ConstraintLayout, yet getRoot for this kind returns accountImage, an
     * arbitrary View, not root.
     */
    public AccountBinding(View accountImage, ConstraintLayout root, TextView title, AppCompatImageView badge,
                          ProgressBar balance, TextView subtitle, TextView checkmark) {
        this.kind = 1;
        this.accountImage = accountImage;
        this.root = root;
        this.title = title;
        this.badge = badge;
        this.balance = balance;
        this.subtitle = subtitle;
        this.checkmark = checkmark;
    }

    /**
     * Kind 0: getRoot goes through getConstraintLayout, which matches the ConstraintLayout root
     * taken here.
     */
    public AccountBinding(ConstraintLayout root, TextView title, ConstraintLayout accountImage, LinearLayout badge,
                          AnimatableTextView balance, TextInputLayout checkmark, TextView subtitle) {
        this.kind = 0;
        this.root = root;
        this.title = title;
        this.accountImage = accountImage;
        this.badge = badge;
        this.balance = balance;
        this.checkmark = checkmark;
        this.subtitle = subtitle;
    }

    /**
     * Kind 2: getRoot casts root to CoordinatorLayout; accountImage here is a second
     * CoordinatorLayout, and checkmark holds a ViewPager.
     */
    public AccountBinding(CoordinatorLayout root, CoordinatorLayout accountImage, RelativeLayout badge, TextView title,
                          ViewPagerIndicator balance, TextView subtitle, ViewPager checkmark) {
        this.kind = 2;
        this.root = root;
        this.accountImage = accountImage;
        this.badge = badge;
        this.title = title;
        this.balance = balance;
        this.subtitle = subtitle;
        this.checkmark = checkmark;
    }

    public static AccountBinding bind(View rootView) {
        int id;
        // Each lookup also assigns id, so when the chain stops, id names the first view not found.
        // For example, if account_number is absent, the message ends with that resource's name and
        // badge is never looked up.
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.account_image);

        if (image != null) {
            TextView accountName = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.account_name);
            if (accountName != null) {
                TextView accountNumber = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.account_number);

                if (accountNumber != null) {
                    BadgeView badge = (BadgeView) ViewBindings.findChildViewById(rootView, id = R.id.badge);

                    if (badge != null) {
                        TextView balance = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.balance);
                        if (balance != null) {
                            ImageView checkmark = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.checkmark);
                            if (checkmark != null) {
                                // The root cast comes only after all six lookups succeed, so a
                                // non-ConstraintLayout root with every child present throws
                                // ClassCastException rather than the NullPointerException.
                                return new AccountBinding(
                                        (ConstraintLayout) rootView,
                                        image,
                                        accountName,
                                        accountNumber,
                                        badge,
                                        balance,
                                        checkmark,
                                        3
                                );
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Same stop-at-first-missing chain as bind, with i set to each id just before its lookup, so
     * the exception names the bar that failed.
     */
    public static AccountBinding bindShineBars(View rootView) {
        int i = R.id.fifthBar;
        View fifthBar = ViewBindings.findChildViewById(rootView, R.id.fifthBar);
        if (fifthBar != null) {
            i = R.id.firstBar;
            View firstBar = ViewBindings.findChildViewById(rootView, R.id.firstBar);
            if (firstBar != null) {
                i = R.id.fourthBar;
                View fourthBar = ViewBindings.findChildViewById(rootView, R.id.fourthBar);
                if (fourthBar != null) {
                    i = R.id.secondBar;
                    View secondBar = ViewBindings.findChildViewById(rootView, R.id.secondBar);
                    if (secondBar != null) {
                        i = R.id.sixthBar;
                        View sixthBar = ViewBindings.findChildViewById(rootView, R.id.sixthBar);
                        if (sixthBar != null) {
                            i = R.id.thirdBar;
                            View thirdBar = ViewBindings.findChildViewById(rootView, R.id.thirdBar);
                            if (thirdBar != null) {
                                // The bars land in fields in argument order: fifthBar in
                                // accountImage, firstBar in title, fourthBar in subtitle,
                                // secondBar in badge, sixthBar in balance, thirdBar in checkmark.
                                return new AccountBinding((ShineFrameLayout) rootView, fifthBar, firstBar, fourthBar,
                                        secondBar, sixthBar, thirdBar, 5);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Both branches cast root alike, so any kind whose root is not a ConstraintLayout, such as 2
     * or 4, would throw ClassCastException here; getRoot calls it only for kinds 0 and 3.
     */
    public final ConstraintLayout getConstraintLayout() {
        int kind = this.kind;
        ViewGroup root = this.root;
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    @Override
    public View getRoot() {
        // Kind 5 and any unlisted value fall to the default and expect a ShineFrameLayout root.
        int kind = this.kind;
        ViewGroup root = this.root;
        switch (kind) {
            case 0:
                return getConstraintLayout();
            case 1:
                return accountImage;
            case 2:
                return (CoordinatorLayout) root;
            case 3:
                return getConstraintLayout();
            case 4:
                return (RelativeLayout) root;
            default:
                return (ShineFrameLayout) root;
        }
    }
}
