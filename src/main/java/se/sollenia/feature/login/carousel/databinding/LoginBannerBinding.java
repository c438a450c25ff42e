/*
 * Wraps one included login banner: a FrameLayout root and the text view with id banner. bind is
 * its only factory. The login screen's binding calls it once for each of the two includes, and it
 * throws a NullPointerException naming banner when that text view is absent.
 */
package se.sollenia.feature.login.carousel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * Binds the banner of the login screen (login_banner), included twice in fragment_login.
 */
public final class LoginBannerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView banner;

    public LoginBannerBinding(FrameLayout rootView, TextView banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    public static LoginBannerBinding bind(View view) {
        // findChildViewById looks below view, not at view itself, so the root's own id never
        // counts as a match.
        TextView banner = ViewBindings.findChildViewById(view, R.id.banner);
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.banner)));
        }
        // The cast requires the include's root to be a FrameLayout.
        return new LoginBannerBinding((FrameLayout) view, banner);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
