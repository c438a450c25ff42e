/*
 * Groups a ConstraintLayout root with a nested login button binding, a primary button and a
 * MaterialToolbar. The constructor stores the four arguments as given, without lookups or null
 * checks, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import se.sollenia.common.ui.view.SebPrimaryButton;

public final class LoginToolbarBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A whole binding rather than a view.
     */
    public final LoginButtonBinding loginButton;
    public final SebPrimaryButton primaryButton;
    public final MaterialToolbar toolbar;

    public LoginToolbarBinding(ConstraintLayout constraintLayout, LoginButtonBinding loginButtonBinding, SebPrimaryButton sebPrimaryButton, MaterialToolbar materialToolbar) {
        this.rootView = constraintLayout;
        this.loginButton = loginButtonBinding;
        this.primaryButton = sebPrimaryButton;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
