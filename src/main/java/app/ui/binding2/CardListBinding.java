/*
 * Gives the list card the card itself and its inner RecyclerView. inflate builds the card detached
 * from parent and passes it to bind, which requires the recycler_view child and throws with its
 * resource name when it is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/** The binding of list_item_card_list: the overview card that lists one-liners. */
public final class CardListBinding implements ViewBinding {
    public final CardView rootView;
    public final RecyclerView recyclerView;

    public CardListBinding(CardView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /**
     * Casts the view to CardView only after the check, so a root of another type fails with
     * ClassCastException rather than the missing-view message.
     */
    public static CardListBinding bind(View view) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycler_view)));
        }
        return new CardListBinding((CardView) view, recyclerView);
    }
    /**
     * Takes no attach flag and never attaches; parent only supplies layout params, and adding the
     * card is left to the caller.
     */
    public static CardListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.list_item_card_list, parent, false));
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
