/*
 * Holds the support error layout's views once bind has checked that each required child exists, so
 * callers can use the fields without null checks. bind looks up the retry button, then the
 * progress bar, and builds the holder from them and the root. The first absent view ends the
 * lookup with an exception that names it.
 */
package se.sollenia.feature.support.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds view_support_error: the support page's load error with its retry button, and the spinner that
 * takes the button's place while it retries.
 */
public final class ViewSupportErrorBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout supportErrorView;
    public final Button supportErrorRetryBtn;
    public final ProgressBar supportRetryProgressBar;

    public ViewSupportErrorBinding(LinearLayout root, LinearLayout supportErrorView, Button supportErrorRetryBtn, ProgressBar supportRetryProgressBar) {
        this.root = root;
        this.supportErrorView = supportErrorView;
        this.supportErrorRetryBtn = supportErrorRetryBtn;
        this.supportRetryProgressBar = supportRetryProgressBar;
    }

    /**
     * The labeled block sends each failed lookup to one shared throw. id is set before each
     * lookup, so after a break it holds the ID of the view that was not found.
     */
    public static ViewSupportErrorBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.supportErrorRetryBtn;
            Button supportErrorRetryBtn = ViewBindings.findChildViewById(rootView, id);
            if (supportErrorRetryBtn == null) {
                break missing;
            }
            id = R.id.supportRetryProgressBar;
            ProgressBar supportRetryProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (supportRetryProgressBar == null) {
                break missing;
            }
            // The root is passed twice, so root and supportErrorView are the same LinearLayout. A
            // root of another type fails this cast with a ClassCastException.
            return new ViewSupportErrorBinding((LinearLayout) rootView, (LinearLayout) rootView, supportErrorRetryBtn, supportRetryProgressBar);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
