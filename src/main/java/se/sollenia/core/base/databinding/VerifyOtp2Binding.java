/*
 * Holds typed references to the six views of the SMS-code order layout. The private constructor
 * looks each one up in field order through find, which throws naming the first missing ID. bind
 * therefore either returns a binding with every field set or throws. There is no inflate method:
 * the caller inflates the layout and passes its root.
 */
package se.sollenia.core.base.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * Binds verify_otp2: ordering an SMS code to the customer's mobile number, with the number, the
 * order button, the link for a wrong number and the info text shown when no number is known.
 */
public final class VerifyOtp2Binding implements ViewBinding {
    public final LinearLayout root;
    public final ContentLoadingProgressBar loadPhoneNumberProgress;
    public final LinearLayout orderOthContent;
    public final Button orderOtpBtn;
    public final TextView orderOtpInfoText;
    public final TextView orderOtpPhoneNumber;
    public final TextView orderOtpWrongNumber;

    private VerifyOtp2Binding(LinearLayout root) {
        this.root = root;
        this.loadPhoneNumberProgress = find(root, R.id.loadPhoneNumberProgress);
        this.orderOthContent = find(root, R.id.orderOthContent);
        this.orderOtpBtn = find(root, R.id.orderOtpBtn);
        this.orderOtpInfoText = find(root, R.id.orderOtpInfoText);
        this.orderOtpPhoneNumber = find(root, R.id.orderOtpPhoneNumber);
        this.orderOtpWrongNumber = find(root, R.id.orderOtpWrongNumber);
    }

    /**
     * T is inferred from the field the result is assigned to. A view found under the ID but of
     * another class fails with ClassCastException at that assignment, not inside find.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }

    public static VerifyOtp2Binding bind(View rootView) {
        // The cast requires the root to be a LinearLayout.
        return new VerifyOtp2Binding((LinearLayout) rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
