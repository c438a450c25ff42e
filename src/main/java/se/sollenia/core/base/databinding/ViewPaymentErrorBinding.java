/*
 * Holds typed references to the payment error notice: the image, the title and the message. bind
 * checks those three IDs in order and returns a complete binding or throws naming the first absent
 * one. Both inflate methods end in bind. The root itself is exposed twice, as root and as
 * errorLayout.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds view_payment_error: the notice shown over the payment sheet when a payment cannot be made: an image, a title and a message.
 */
public final class ViewPaymentErrorBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout errorLayout;
    public final ImageView scanButtonImage;
    public final TextView titleView;
    public final TextView messageView;

    public ViewPaymentErrorBinding(LinearLayout root, ImageView scanButtonImage, TextView titleView, TextView messageView) {
        this.root = root;
        // errorLayout is the root view, not a child looked up by ID, so bind does not check for
        // it. Hiding or showing errorLayout hides or shows the whole notice.
        this.errorLayout = root;
        this.scanButtonImage = scanButtonImage;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    public static ViewPaymentErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewPaymentErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the notice layout params for that parent while
        // it stays detached. It is added only when attachToParent is true, and a null parent then
        // throws.
        View root = inflater.inflate(R.layout.view_payment_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewPaymentErrorBinding bind(View rootView) {
        // id holds the ID being looked up. For example, a layout without messageView finds the
        // image and title, then fails naming messageView.
        int id = 0;
        missing: {
            id = R.id.scanButtonImage;
            ImageView scanButtonImage = ViewBindings.findChildViewById(rootView, id);
            if (scanButtonImage == null) {
                break missing;
            }
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missing;
            }
            id = R.id.messageView;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missing;
            }
            return new ViewPaymentErrorBinding((LinearLayout) rootView, scanButtonImage, titleView, messageView);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
