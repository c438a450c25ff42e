/*
 * Pairs a LinearLayout root with a RecyclerView that the caller has already found. It does no
 * lookup of its own, and getRoot returns the LinearLayout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    public RecyclerListBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override // viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
