/*
 * Looks up all four children before one combined check, so bind either returns every view or
 * throws.
 */
package se.sollenia.feature.tools.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_activate_sebid: the activation code of a new ID, its share and activate buttons.
 */
public final class FragmentActivateSebidBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView input;
    public final Button shareButton;
    public final Button activateButton;

    public FragmentActivateSebidBinding(LinearLayout root, Toolbar toolbar, TextView input, Button shareButton, Button activateButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.input = input;
        this.shareButton = shareButton;
        this.activateButton = activateButton;
    }

    public static FragmentActivateSebidBinding bind(View rootView) {
        // Every lookup runs even after an earlier one failed, because the check comes after all
        // four.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        TextView input = ViewBindings.findChildViewById(rootView, R.id.input);
        Button shareButton = ViewBindings.findChildViewById(rootView, R.id.shareButton);
        Button activateButton = ViewBindings.findChildViewById(rootView, R.id.activateButton);
        if (toolbar == null || input == null || shareButton == null || activateButton == null) {
            // The message names only the layout, not which of the four views is absent.
            throw new NullPointerException("Missing required view in fragment_activate_sebid");
        }
        // rootView must be a LinearLayout, or this cast throws a ClassCastException.
        return new FragmentActivateSebidBinding((LinearLayout) rootView, toolbar, input, shareButton, activateButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
