/*
 * Wraps an already-inflated view as a ViewBinding; the type argument is not stored, and getRoot
 * returns the view.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class SingleViewBinding
implements ViewBinding {
    public final View rootView;

    public SingleViewBinding(View view, int type) {
        this.rootView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
