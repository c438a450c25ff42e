package se.sollenia.core.app.payment.accountpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder; bind receives the item and whether it is currently selected.
 */
public abstract class AccountPickerViewHolder extends RecyclerView.ViewHolder {

    public AccountPickerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(AccountPickerListItem item, boolean isSelected);
}
