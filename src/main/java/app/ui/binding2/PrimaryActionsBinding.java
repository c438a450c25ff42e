/*
 * Wraps the primary actions list in a binding whose root is the RecyclerView itself. Both inflate
 * overloads end in bind, which only casts the view, so no child lookup can fail here.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.sollenia.ungdom.R;

/**
 * The row of primary actions: a list whose root is the list itself.
 */
public final class PrimaryActionsBinding implements ViewBinding {
    public final RecyclerView recyclerView;

    private PrimaryActionsBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static PrimaryActionsBinding bind(View view) {
        // Throws ClassCastException if view is not a RecyclerView; no ID is checked.
        return new PrimaryActionsBinding((RecyclerView) view);
    }

    public static PrimaryActionsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static PrimaryActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that attachToParent alone decides attaching; with true, parent must
        // be non-null.
        View view = inflater.inflate(R.layout.view_primary_actions, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public RecyclerView getRoot() {
        return this.recyclerView;
    }
}
