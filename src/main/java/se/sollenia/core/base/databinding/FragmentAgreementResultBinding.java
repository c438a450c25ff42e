/*
 * Wraps the fragment_agreement_result layout, whose only required view is the button. bind finds
 * it under the given root. There is no inflate method, so the caller inflates the layout.
 */
package se.sollenia.core.base.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * Binds fragment_agreement_result: the result of signing the aggregation agreement, with the
 * button that leaves it.
 */
public final class FragmentAgreementResultBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button agreementResultBtn;

    public FragmentAgreementResultBinding(LinearLayout root, Button agreementResultBtn) {
        this.root = root;
        this.agreementResultBtn = agreementResultBtn;
    }

    public static FragmentAgreementResultBinding bind(View rootView) {
        // With a single view no labeled block is needed: a null lookup throws at once with the
        // button's resource name. The root must be a LinearLayout.
        Button agreementResultBtn = ViewBindings.findChildViewById(rootView, R.id.agreementResultBtn);
        if (agreementResultBtn == null) {
            String name = rootView.getResources().getResourceName(R.id.agreementResultBtn);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new FragmentAgreementResultBinding((LinearLayout) rootView, agreementResultBtn);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
