package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds engineering_control_layout: the test-user controls of the login sheet (its views are looked up by id).
 */
public final class EngineeringControlLayoutBinding implements ViewBinding {
    public final LinearLayout root;

    public EngineeringControlLayoutBinding(LinearLayout root) {
        this.root = root;
    }

    public static EngineeringControlLayoutBinding bind(View rootView) {
        return new EngineeringControlLayoutBinding((LinearLayout) rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
