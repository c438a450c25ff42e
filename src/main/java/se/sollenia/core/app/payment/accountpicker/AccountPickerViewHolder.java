package se.sollenia.core.app.payment.accountpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountPickerListItem;

/**
 * Base holder; bind receives the item and whether it is currently selected.
 */
public abstract class AccountPickerViewHolder extends RecyclerView.ViewHolder {

    public AccountPickerViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(AccountPickerListItem item, boolean isSelected) {
    }

    /** Binds a row of the P27 picker; the holders that show one override it. */
    public void bind(P27AccountPickerListItem item, boolean isSelected) {
    }
}
