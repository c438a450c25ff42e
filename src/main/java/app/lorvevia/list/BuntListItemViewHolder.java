package app.lorvevia.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.accounts.payments.details.old.common.data.BuntListItem;

/**
 * Base for list rows that carry a BuntListItem. Subclasses fill the row and can hand the item
 * back.
 */
public abstract class BuntListItemViewHolder extends RecyclerView.ViewHolder {
	public BuntListItemViewHolder(final View itemView) {
		// The row's root view becomes this holder's item view.
		super(itemView);
	}

	public abstract void bind(final BuntListItem item);
	public abstract BuntListItem getBuntItem();
}
