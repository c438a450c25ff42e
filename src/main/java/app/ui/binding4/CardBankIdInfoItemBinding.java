/*
 * Inflates the BankID info row, whose layout root is a single TextView kept as the binding's root.
 * There is no bind step, so no ID lookup can fail, only the cast.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import se.sollenia.ungdom.R;

/**
 * Binds card_bank_id_info_item: the card settings row that tells that some settings need BankID.
 */
public final class CardBankIdInfoItemBinding implements ViewBinding {
    public final TextView root;

    public CardBankIdInfoItemBinding(TextView root) {
        this.root = root;
    }

    public static CardBankIdInfoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand only when asked, so a true flag needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.card_bank_id_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a TextView.
        return new CardBankIdInfoItemBinding((TextView) root);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
