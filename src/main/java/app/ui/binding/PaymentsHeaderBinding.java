/*
 * Inflates and binds a payments list header row holding an info icon, a sum text and a title, all
 * on a ConstraintLayout root. inflate throws naming the first missing child; the two constructors
 * differ in parameter order and in whether the caller chooses type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

public final class PaymentsHeaderBinding
implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView sumText;
    public final TextView titleText;

    /**
     * The caller supplies type; inflate passes 1.
     */
    public PaymentsHeaderBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, int type) {
        this.type = type;
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.sumText = textView;
        this.titleText = textView2;
    }

    /**
     * Fixes type 2 and takes the sum text before the icon.
     */
    public PaymentsHeaderBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, TextView textView2) {
        this.type = 2;
        this.rootView = constraintLayout;
        this.sumText = textView;
        this.icon = imageView;
        this.titleText = textView2;
    }

    public static PaymentsHeaderBinding inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // Inflated with the RecyclerView as parent but not attached, so layout params are
        // generated for that parent while adding the view is left to the caller.
        View view = layoutInflater.inflate(R.layout.list_item_payments_header, recyclerView, false);
        int n = R.id.info_icon;
        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.info_icon);
        if (imageView != null) {
            n = R.id.sum;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.sum);
            if (textView != null) {
                n = R.id.title;
                TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.title);
                if (textView2 != null) {
                    return new PaymentsHeaderBinding((ConstraintLayout)view, imageView, textView, textView2, 1);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final ConstraintLayout getConstraintLayout() {
        return this.rootView;
    }

    @Override
    public final View getRoot() {
        // The switch has only a default branch, so every type returns the same root.
        switch (this.type) {
            default:
                return this.rootView;
        }
    }
}
