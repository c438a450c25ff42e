package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The content part that the third list item layout includes; the list item keeps it whole. */
public final class ListItemContentBinding implements ViewBinding {
    public final View rootView;

    public ListItemContentBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
