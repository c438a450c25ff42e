/*
 * Gives typed access to the views of the fragment_digipass_login layout. bind casts the root, and
 * the private constructor resolves every view through find in field order. Binding therefore
 * either returns with all fields set or throws on the first absent id. The backend status banner
 * is bound as a nested binding from its own child view. The class offers no inflate, only bind on
 * an already inflated root.
 */
package se.sollenia.core.base.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.binding2.PaymentsIsoFileSummaryBinding;
import se.sollenia.core.app.ui.SwitchRow;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_digipass_login: the personal ID and Digipass response fields of the Digipass
 * login, the challenge shown for the response, the engineering controls and the backend status
 * banner.
 */
public final class FragmentDigipassLoginBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * This is a nested binding, not a view; PaymentsIsoFileSummaryBinding.bindBackendStatus
     * creates it from the backendStatusBanner child.
     */
    public final PaymentsIsoFileSummaryBinding backendStatusBanner;
    public final LinearLayout container;
    public final LinearLayout digipassLayout;
    public final View digipassHintAnchor;
    public final TextInputEditText digipassPsn;
    public final TextInputLayout digipassPsnLayout;
    public final TextInputEditText digipassSignature;
    public final TextInputLayout digipassSignatureLayout;
    public final LinearLayout engineeringControls;
    public final Button environmentButton;
    public final Button loginButton;
    public final TextView loginDigipassInfo;
    public final Button offlineButton;
    public final ContentLoadingProgressBar progressBar;
    public final SwitchRow savePsnSwitch;
    public final Toolbar toolbar;

    /**
     * root and rootView are the same object, passed once typed and once untyped. The lookups run
     * in the order written, and the first missing id aborts construction with an exception.
     */
    private FragmentDigipassLoginBinding(LinearLayout root, View rootView) {
        this.root = root;
        // This lookup runs first, so a layout without the banner fails here before any other field
        // is checked.
        this.backendStatusBanner = PaymentsIsoFileSummaryBinding.bindBackendStatus(find(rootView, R.id.backendStatusBanner));
        this.container = find(rootView, R.id.container);
        this.digipassLayout = find(rootView, R.id.digipassLayout);
        this.digipassHintAnchor = find(rootView, R.id.digipassHintAnchor);
        this.digipassPsn = find(rootView, R.id.digipassPsn);
        this.digipassPsnLayout = find(rootView, R.id.digipassPsnLayout);
        this.digipassSignature = find(rootView, R.id.digipassSignature);
        this.digipassSignatureLayout = find(rootView, R.id.digipassSignatureLayout);
        this.engineeringControls = find(rootView, R.id.engineeringControls);
        this.environmentButton = find(rootView, R.id.environmentButton);
        this.loginButton = find(rootView, R.id.loginButton);
        this.loginDigipassInfo = find(rootView, R.id.loginDigipassInfo);
        this.offlineButton = find(rootView, R.id.offlineButton);
        this.progressBar = find(rootView, R.id.progressBar);
        this.savePsnSwitch = find(rootView, R.id.savePsnSwitch);
        this.toolbar = find(rootView, R.id.toolbar);
    }

    /**
     * Generic over the caller's field type. A view with the right id but the wrong class throws
     * ClassCastException at the assignment, not the NullPointerException below.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // says which view is missing.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }

    public static FragmentDigipassLoginBinding bind(View rootView) {
        // The cast throws ClassCastException if the root is not a LinearLayout, before any child
        // lookup.
        return new FragmentDigipassLoginBinding((LinearLayout) rootView, rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
