/*
 * One binding class serving several layouts: getRoot's switch distinguishes types 0 to 5 plus a
 * default and casts the shared ViewGroup root to match. Four generic slots, firstView, secondView,
 * thirdView and labelView, are filled in a different order by each constructor, so a slot's
 * content depends on which constructor and type built it. bindLoginButton builds type 2 with a
 * FrameLayout root and bindRadioItem builds type 3 with a ConstraintLayout root; both throw naming
 * the first missing child. getLoginMethodIcon and getSwitcher read the slots as bindLoginButton
 * lays them out.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

public final class LoginButtonBinding
implements ViewBinding {
    // Layout variant this binding was created for; decides the root's type in getRoot()
    public final int type;
    /**
     * Typed ViewGroup so any variant's root fits; getRoot applies the concrete cast.
     */
    public final ViewGroup rootView;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final TextView labelView;

    /**
     * Used by bindLoginButton, which also passes the FrameLayout root as firstView.
     */
    public LoginButtonBinding(FrameLayout frameLayout, View firstView, TextView labelView, View secondView, View thirdView, int type) {
        this.type = type;
        this.rootView = frameLayout;
        this.firstView = firstView;
        this.labelView = labelView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * Picked by bindRadioItem's argument types: the label goes to labelView, the radio button to
     * firstView, the divider to secondView and the warning icon to thirdView.
     */
    public LoginButtonBinding(ViewGroup container, TextView labelView, TextView firstView, View secondView, View thirdView, int type) {
        this.type = type;
        this.rootView = container;
        this.labelView = labelView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    public LoginButtonBinding(ViewGroup container, View firstView, View secondView, TextView labelView, TextView thirdView, int type) {
        this.type = type;
        this.rootView = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.labelView = labelView;
        this.thirdView = thirdView;
    }

    /**
     * Fixes type 0 with a ScrollView root, another ScrollView in firstView, a ProgressBar in
     * secondView and a RadioGroup in thirdView.
     */
    public LoginButtonBinding(ScrollView container, TextView labelView, ProgressBar secondView, ScrollView firstView, RadioGroup thirdView) {
        this.type = 0;
        this.rootView = container;
        this.labelView = labelView;
        this.secondView = secondView;
        this.firstView = firstView;
        this.thirdView = thirdView;
    }

    public static LoginButtonBinding bindLoginButton(View view) {
        // The root is cast before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException before any missing children are reported.
        FrameLayout frameLayout = (FrameLayout)view;
        int n = R.id.login_button_text;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.login_button_text);
        if (textView != null) {
            n = R.id.login_method_icon;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.login_method_icon);
            if (imageView != null) {
                n = R.id.switcher;
                ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, R.id.switcher);
                if (imageView2 != null) {
                    // Only the FrameLayout-root constructor accepts these argument types, so the
                    // icon becomes secondView and the switcher thirdView.
                    return new LoginButtonBinding(frameLayout, frameLayout, textView, imageView, imageView2, 2);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LoginButtonBinding bindRadioItem(View view) {
        int n = R.id.label;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.label);
        if (textView != null) {
            n = R.id.radioBtn;
            RadioButton radioButton = (RadioButton)ViewBindings.findChildViewById(view, R.id.radioBtn);
            if (radioButton != null) {
                n = R.id.radioDivider;
                View view2 = ViewBindings.findChildViewById(view, R.id.radioDivider);
                if (view2 != null) {
                    n = R.id.warningIcon;
                    ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.warningIcon);
                    if (imageView != null) {
                        return new LoginButtonBinding((ConstraintLayout)view, textView, radioButton, view2, imageView, 3);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** A login button's (type 2) login method icon: bindLoginButton puts it in secondView. */
    public final ImageView getLoginMethodIcon() {
        return (ImageView)this.secondView;
    }

    /** A login button's (type 2) switcher: bindLoginButton puts it in thirdView. */
    public final ImageView getSwitcher() {
        return (ImageView)this.thirdView;
    }

    /**
     * Matches types 0 and 4; getConstraintLayout serves types 1 and 3.
     */
    public final ScrollView getScrollView() {
        return (ScrollView)this.rootView;
    }

    public final ConstraintLayout getConstraintLayout() {
        return (ConstraintLayout)this.rootView;
    }

    @Override
    public final View getRoot() {
        // A type whose root is not of the class its case expects throws ClassCastException here;
        // every value outside 0 to 5 is treated as a CardView root.
        switch (this.type) {
            case 0:
                return getScrollView();
            case 1:
                return getConstraintLayout();
            case 2:
                return (FrameLayout)this.rootView;
            case 3:
                return getConstraintLayout();
            case 4:
                return getScrollView();
            case 5:
                return (LinearLayout)this.rootView;
            default:
                return (CardView)this.rootView;
        }
    }
}
