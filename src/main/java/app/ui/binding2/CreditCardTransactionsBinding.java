/*
 * Wraps a root view, a second stored view and a kind number. inflate inflates the credit-card
 * transactions list item, whose root is itself a RecyclerView, and passes that one view as both
 * fields with kind 4. getRoot then casts the root to the type that the kind stands for.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;

public final class CreditCardTransactionsBinding implements ViewBinding {
    // Selects which layout this shared binding class was built for.
    public final int kind;
    public final View rootView;
    public final View recyclerView;

    /**
     * The first argument becomes the root and the second the exposed recyclerView; the caller
     * chooses kind.
     */
    public CreditCardTransactionsBinding(View recyclerView, View recyclerView2, int kind) {
        this.kind = kind;
        this.rootView = recyclerView;
        this.recyclerView = recyclerView2;
    }

    public static CreditCardTransactionsBinding inflate(LayoutInflater inflater, RecyclerView parent) {
        // With attachToRoot false, parent only supplies layout parameters and the returned view is
        // the item's own root, which the RecyclerView adds later itself.
        View root = inflater.inflate(R.layout.list_item_credit_card_details_transactions, parent, false);
        if (root != null) {
            RecyclerView recyclerView = (RecyclerView) root;
            // The same RecyclerView fills both fields, so getRoot and recyclerView return one
            // object for kind 4.
            return new CreditCardTransactionsBinding(recyclerView, recyclerView, 4);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * Every branch performs the same cast, so for kind 4, whose root is a RecyclerView, this
     * throws ClassCastException; getRoot calls it only for kind 3, 5, 7 and unlisted kinds.
     */
    public final LinearLayout getLinearLayout() {
        int kind = this.kind;
        View rootView = this.rootView;
        switch (kind) {
            case 3:
                return (LinearLayout) rootView;
            case 5:
                return (LinearLayout) rootView;
            case 7:
                return (LinearLayout) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

    @Override // viewbinding.ViewBinding
    public final View getRoot() {
        // Kinds 0, 1, 2, 4 and 6 each cast to their own root type, and every other value goes
        // through getLinearLayout.
        int kind = this.kind;
        View rootView = this.rootView;
        switch (kind) {
            case 0:
                return (MaterialCardView) rootView;
            case 1:
                return (RelativeLayout) rootView;
            case 2:
                return (TextView) rootView;
            case 3:
                return getLinearLayout();
            case 4:
                return (RecyclerView) rootView;
            case 5:
                return getLinearLayout();
            case 6:
                return (CardView) rootView;
            case 7:
                return getLinearLayout();
            default:
                return getLinearLayout();
        }
    }
}
