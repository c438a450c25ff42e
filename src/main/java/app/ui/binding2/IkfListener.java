package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import viewbinding.ViewBinding;

/**
 * Binding of list_item_oneliner, whose root TextView is also its label; kind tells which layout
 * built it, as in the other shared bindings.
 */
public final class IkfListener implements ViewBinding {
    public final int kind;
    public final TextView root;
    public final TextView label;

    public IkfListener(TextView root, TextView label, int kind) {
        this.kind = kind;
        this.root = root;
        this.label = label;
    }

    @Override // viewbinding.ViewBinding
    public TextView getRoot() {
        return root;
    }
}
