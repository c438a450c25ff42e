/*
 * Binds empty-state views that are already inflated under a given root rather than inflating them.
 * It fails at once when a required child is absent. bind looks up the four children in a fixed
 * order and builds the holder only after all of them are found.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import se.sollenia.ungdom.R;

/**
 * Binds view_payments_empty_state as BuntEmptyStateView merges it into itself: the image, the
 * title (nameView), the description (balanceView) and the floating button (checkBox).
 */
public final class ViewPaymentsEmptyStateBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView image;
    public final TextView nameView;
    public final TextView balanceView;
    public final FloatingActionButton checkBox;

    public ViewPaymentsEmptyStateBinding(FrameLayout root, ImageView image, TextView nameView, TextView balanceView, FloatingActionButton checkBox) {
        this.root = root;
        this.image = image;
        this.nameView = nameView;
        this.balanceView = balanceView;
        this.checkBox = checkBox;
    }

    public static ViewPaymentsEmptyStateBinding bind(View rootView) {
        // id always holds the lookup in progress, so after a break it names the first missing
        // view.
        int id = 0;
        // The labelled block lets each failed lookup jump straight to the error with one break.
        // The return inside is reached only when all four views exist.
        missing: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missing;
            }
            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missing;
            }
            id = R.id.balance_view;
            TextView balanceView = ViewBindings.findChildViewById(rootView, id);
            if (balanceView == null) {
                break missing;
            }
            id = R.id.check_box;
            FloatingActionButton checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missing;
            }
            return new ViewPaymentsEmptyStateBinding((FrameLayout) rootView, image, nameView, balanceView, checkBox);
        }
        // getResourceName turns the numeric id into its readable package:type/entry name, so the
        // message says which view is missing.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
