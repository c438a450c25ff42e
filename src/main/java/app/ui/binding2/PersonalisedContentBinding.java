package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;

/**
 * A binding of a root view and one view in it, shared by several screens; kind tells which made
 * it. The personalised content list (list_item_personalised_content) is a list that is its own
 * root.
 */
public final class PersonalisedContentBinding implements ViewBinding {
    public final View root;
    public final View list;
    public final int kind;

    public PersonalisedContentBinding(View root, View list, int kind) {
        this.root = root;
        this.list = list;
        this.kind = kind;
    }

    public static PersonalisedContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_personalised_content, parent, false);
        return new PersonalisedContentBinding(root, root, 3);
    }

    /** The list, for the bindings whose second view is one. */
    public RecyclerView getRecyclerView() {
        return (RecyclerView) list;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
