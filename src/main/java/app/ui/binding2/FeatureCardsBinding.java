/*
 * Exposes the feature card list, whose layout's root view is itself the RecyclerView.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.sollenia.ungdom.R;

/** The binding of list_item_feature_cards: the overview list of feature cards, spaced apart. */
public final class FeatureCardsBinding implements ViewBinding {
    public final RecyclerView rootView;
    public final RecyclerView recyclerView;

    public FeatureCardsBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /**
     * There is no child to look up: the inflated root is cast to RecyclerView and stored as both
     * rootView and recyclerView, so the two fields always hold the same object.
     */
    public static FeatureCardsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        RecyclerView root = (RecyclerView) inflater.inflate(R.layout.list_item_feature_cards, parent, false);
        return new FeatureCardsBinding(root, root);
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }
}
