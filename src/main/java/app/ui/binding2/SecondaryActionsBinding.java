/*
 * Binds the secondary actions card by finding its recycler_view child. inflate hands the inflated
 * card straight to bind, so both paths fail the same way when the list is missing.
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

/** The binding of list_item_secondary_actions: the overview card that lists the secondary actions. */
public final class SecondaryActionsBinding implements ViewBinding {
    public final CardView rootView;
    public final RecyclerView recyclerView;

    public SecondaryActionsBinding(CardView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static SecondaryActionsBinding bind(View view) {
        // findChildViewById searches only the children of view, not view itself, so the list must
        // sit below the card.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView == null) {
            // Reports the missing view by its resource name, a name ending in recycler_view,
            // rather than returning a binding with a null list.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycler_view)));
        }
        // The cast throws ClassCastException if the root is not a CardView.
        return new SecondaryActionsBinding((CardView) view, recyclerView);
    }
    /**
     * Always inflates detached, so the caller decides where the card is attached.
     */
    public static SecondaryActionsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.list_item_secondary_actions, parent, false));
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
