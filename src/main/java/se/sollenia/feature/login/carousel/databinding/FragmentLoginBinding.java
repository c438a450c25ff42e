/*
 * Binds the login screen: a FrameLayout root holding a MotionLayout with the carousel pager,
 * logos, texts, page indicator, buttons and two banners, plus a toast container. bind requires
 * seventeen views by id, evaluated left to right, and nests a LoginBannerBinding for each banner
 * include; the first absent id throws a NullPointerException naming it. The alias fields are
 * filled from the same constructor parameters, so they cannot drift apart, and any listener or
 * state set through one is seen through the other.
 */
package se.sollenia.feature.login.carousel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPager2Indicator;

import se.sollenia.ungdom.R;

/**
 * Binds the login carousel screen (fragment_login). LoginFragment reads the pager as carouselPager
 * and its buttons as loginButton and createAccountButton; CarouselMotionListener reads the same
 * pager as viewPager and the same two buttons, at the start and end of the button row, as
 * startButton and endButton.
 */
public final class FragmentLoginBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final MotionLayout motionLayout;
    public final ViewPager2 carouselPager;
    /**
     * Has no constructor parameter of its own; the constructor fills it from carouselPager.
     */
    public final ViewPager2 viewPager;
    public final View contentView;
    public final ImageView logo;
    public final ImageView logoTablet;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ViewPager2Indicator pageIndicator;
    public final View buttonContainer;
    public final View switcher;
    public final ImageView loginMethodIcon;
    public final Button loginButton;
    public final Button createAccountButton;
    /**
     * startButton and endButton take no parameters; the constructor copies loginButton and
     * createAccountButton into them.
     */
    public final Button startButton;
    public final Button endButton;
    public final Button contactButton;
    /**
     * Nested bindings, one per included banner, so each banner's text is reached as
     * signUpBanner.banner and banner.banner.
     */
    public final LoginBannerBinding signUpBanner;
    public final FrameLayout toastContainer;
    public final LoginBannerBinding banner;

    /**
     * Takes eighteen arguments for twenty-one fields, because the three aliases are derived
     * inside.
     */
    public FragmentLoginBinding(FrameLayout rootView, MotionLayout motionLayout, ViewPager2 carouselPager,
            View contentView, ImageView logo, ImageView logoTablet, TextView titleView, TextView subtitleView,
            ViewPager2Indicator pageIndicator, View buttonContainer, View switcher, ImageView loginMethodIcon,
            Button loginButton, Button createAccountButton, Button contactButton, LoginBannerBinding signUpBanner,
            FrameLayout toastContainer, LoginBannerBinding banner) {
        this.rootView = rootView;
        this.motionLayout = motionLayout;
        this.carouselPager = carouselPager;
        this.viewPager = carouselPager;
        this.contentView = contentView;
        this.logo = logo;
        this.logoTablet = logoTablet;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.pageIndicator = pageIndicator;
        this.buttonContainer = buttonContainer;
        this.switcher = switcher;
        this.loginMethodIcon = loginMethodIcon;
        this.loginButton = loginButton;
        this.createAccountButton = createAccountButton;
        this.startButton = loginButton;
        this.endButton = createAccountButton;
        this.contactButton = contactButton;
        this.signUpBanner = signUpBanner;
        this.toastContainer = toastContainer;
        this.banner = banner;
    }

    /**
     * Example: if logo_tablet is missing, motion_layout through logo are found, then the throw
     * names logo_tablet, and neither banner is bound. Each LoginBannerBinding.bind runs as soon as
     * its include is found, so an include without its text view fails there, before later lookups.
     */
    public static FragmentLoginBinding bind(View view) {
        return new FragmentLoginBinding((FrameLayout) view, required(view, R.id.motion_layout),
                required(view, R.id.carousel_pager), required(view, R.id.content_view), required(view, R.id.logo),
                required(view, R.id.logo_tablet), required(view, R.id.title_view), required(view, R.id.subtitle_view),
                required(view, R.id.page_indicator), required(view, R.id.button_container), required(view, R.id.switcher),
                required(view, R.id.login_method_icon), required(view, R.id.login_button),
                required(view, R.id.create_account_button), required(view, R.id.contact_button),
                LoginBannerBinding.bind(required(view, R.id.sign_up_banner)), required(view, R.id.toast_container),
                LoginBannerBinding.bind(required(view, R.id.banner)));
    }

    /**
     * T is inferred from the constructor parameter each result feeds; a view of the wrong class
     * gives a ClassCastException at the call, not here.
     */
    private static <T extends View> T required(View view, int id) {
        T found = ViewBindings.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the FrameLayout root; addView attaches
        // it afterwards when requested.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
