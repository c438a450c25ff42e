/*
 * Pairs an already inflated logged-in layout with its bottom navigation view. There is no inflate
 * method here, so the caller inflates the layout and passes its root to bind, which exposes the
 * root and the navigation view as final fields.
 */
package se.sollenia.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import se.sollenia.ungdom.R;

/**
 * Binds fragment_logged_in: the logged-in screen's tab container above its bottom navigation.
 */
public final class FragmentLoggedInBinding implements ViewBinding {
    public final LinearLayout root;
    public final BottomNavigationView bottomNavigationView;

    public FragmentLoggedInBinding(LinearLayout root, BottomNavigationView bottomNavigationView) {
        this.root = root;
        this.bottomNavigationView = bottomNavigationView;
    }

    public static FragmentLoggedInBinding bind(View rootView) {
        BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, R.id.bottomNavigationView);
        // If the navigation view cannot be found, bind fails at once with the view's resource name
        // in the message.
        if (bottomNavigationView == null) {
            String name = rootView.getResources().getResourceName(R.id.bottomNavigationView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The cast needs a LinearLayout root; any other root type throws ClassCastException.
        return new FragmentLoggedInBinding((LinearLayout) rootView, bottomNavigationView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
