/*
 * Inflates or binds the customer-knowledge web layout and checks its four views in order. It
 * builds the shared web container holder from three of them. The first missing id is turned into a
 * NullPointerException naming that resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding2.FragmentBaseWebviewBinding.WebContainerBinding;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_kyc_web: the customer-knowledge form's web container (web view and loading bar)
 * and the button that closes it.
 */
public final class FragmentKycWebBinding implements ViewBinding {
    public final FrameLayout root;
    public final WebContainerBinding webContainer;
    public final Button kycCloseButton;

    public FragmentKycWebBinding(FrameLayout root, WebContainerBinding webContainer, Button kycCloseButton) {
        this.root = root;
        this.webContainer = webContainer;
        this.kycCloseButton = kycCloseButton;
    }

    /**
     * Inflated unattached and added to parent only when attachToParent is true, in which case
     * parent must not be null.
     */
    public static FragmentKycWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_kyc_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentKycWebBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.webContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missing;
            }
            id = R.id.webView;
            // Looked up from the root rather than from the container, so the check passes for a
            // web view anywhere under the root, inside the container or not. The same holds for
            // the progress bar.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missing;
            }
            id = R.id.webProgressBar;
            ProgressBar webProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (webProgressBar == null) {
                break missing;
            }
            id = R.id.kycCloseButton;
            Button kycCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (kycCloseButton == null) {
                break missing;
            }
            // The holder is made only from views that passed their null checks. The root must be a
            // FrameLayout for the cast.
            return new FragmentKycWebBinding((FrameLayout) rootView, new WebContainerBinding(container, webView, webProgressBar), kycCloseButton);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
