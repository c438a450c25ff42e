/*
 * Binds a code-entry screen rooted at a RelativeLayout: a nested login button binding, a
 * CodeInputView and two text views. bind requires six child IDs in order and throws naming the
 * first missing one; otpInfo and toolbar must exist but are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import se.sollenia.core.app.ui.CodeInputView;
import se.sollenia.ungdom.R;

public final class OtpInputBinding
implements ViewBinding {
    public final RelativeLayout rootView;
    public final LoginButtonBinding loginButton;
    public final CodeInputView codeInput;
    /**
     * Filled from the otpPhoneNumber ID; the otpInfo view is only checked for presence.
     */
    public final TextView infoText;
    /**
     * Filled from the pastedCodeCustomSnackBar ID.
     */
    public final TextView snackBarText;

    public OtpInputBinding(RelativeLayout relativeLayout, LoginButtonBinding loginButtonBinding, CodeInputView codeInputView, TextView textView, TextView textView2) {
        this.rootView = relativeLayout;
        this.loginButton = loginButtonBinding;
        this.codeInput = codeInputView;
        this.infoText = textView;
        this.snackBarText = textView2;
    }

    /**
     * n tracks the ID being searched so the exception names the first absent one; if otpInput is
     * missing, n is R.id.otpInput at the throw.
     */
    public static OtpInputBinding bind(View view) {
        int n = R.id.login_button_holder;
        View view2 = ViewBindings.findChildViewById(view, R.id.login_button_holder);
        if (view2 != null) {
            // The included button is bound as soon as its holder is found, so bindLoginButton's
            // ClassCastException for a holder that is not a FrameLayout, or its missing-child
            // exception, comes before otpInfo and the later IDs are checked.
            LoginButtonBinding loginButtonBinding = LoginButtonBinding.bindLoginButton(view2);
            n = R.id.otpInfo;
            if ((TextView)ViewBindings.findChildViewById(view, R.id.otpInfo) != null) {
                n = R.id.otpInput;
                CodeInputView codeInputView = (CodeInputView)ViewBindings.findChildViewById(view, R.id.otpInput);
                if (codeInputView != null) {
                    n = R.id.otpPhoneNumber;
                    TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.otpPhoneNumber);
                    if (textView != null) {
                        n = R.id.pastedCodeCustomSnackBar;
                        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.pastedCodeCustomSnackBar);
                        if (textView2 != null) {
                            n = R.id.toolbar;
                            if ((MaterialToolbar)ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                // The root is cast to RelativeLayout only after every lookup has
                                // succeeded.
                                return new OtpInputBinding((RelativeLayout)view, loginButtonBinding, codeInputView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
