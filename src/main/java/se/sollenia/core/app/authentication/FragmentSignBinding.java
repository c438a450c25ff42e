/*
 * Builds the signing screen's binding from its root view by looking up five views by id, then
 * groups the login block's root, label and code field into a nested LoginButton. If any view is
 * missing, bind throws before anything is built, naming the missing id's resource. The root itself
 * is not looked up but cast, so bind must get the ConstraintLayout at the layout's top.
 */
package se.sollenia.core.app.authentication;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import se.sollenia.common.ui.view.SebPrimaryButton;
import se.sollenia.core.app.ui.CodeInputView;
import se.sollenia.ungdom.R;

/**
 * Binds the signing screen (fragment_sign): the toolbar, the primary button and the login button
 * block, whose label shows the challenge and whose code field takes the response code.
 */
public final class FragmentSignBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LoginButton loginButton;
    public final SebPrimaryButton primaryButton;
    public final MaterialToolbar toolbar;

    public FragmentSignBinding(ConstraintLayout rootView, LoginButton loginButton, SebPrimaryButton primaryButton, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.primaryButton = primaryButton;
        this.toolbar = toolbar;
    }

    /** The login button block of the signing screen: as LoginButtonBinding, with the code field as thirdView. */
    public static final class LoginButton implements ViewBinding {
        public final LinearLayout rootView;
        public final TextView labelView;
        public final CodeInputView thirdView;

        public LoginButton(LinearLayout rootView, TextView labelView, CodeInputView thirdView) {
            this.rootView = rootView;
            this.labelView = labelView;
            this.thirdView = thirdView;
        }

        @Override
        public LinearLayout getRoot() {
            return this.rootView;
        }
    }

    public static FragmentSignBinding bind(View view) {
        // The order of these ids fixes the indexes used below: 0 is the login block, 1 its label,
        // 2 the code field, 3 the primary button and 4 the toolbar.
        int[] ids = {R.id.login_button, R.id.login_button_text, R.id.sign_code_input, R.id.primary_button, R.id.toolbar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // For example, a layout without sign_code_input fails here with that resource name
                // in the message.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        LoginButton loginButton = new LoginButton((LinearLayout) views[0], (TextView) views[1], (CodeInputView) views[2]);
        // The casts trust each id's view type; the root is cast directly, so a root of another
        // type throws ClassCastException.
        return new FragmentSignBinding((ConstraintLayout) view, loginButton, (SebPrimaryButton) views[3], (MaterialToolbar) views[4]);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
