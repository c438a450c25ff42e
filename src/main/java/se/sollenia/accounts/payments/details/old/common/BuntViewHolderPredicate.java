/*
 * Answers whether a RecyclerView row may be selected by casting its holder to BuntItemViewHolder
 * and asking the Callbacks' listener through isSelectable. The listener is read on each test, and
 * other holder types throw ClassCastException.
 */
package se.sollenia.accounts.payments.details.old.common;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.click3.ItemPredicate;

import app.lorvevia.list.BuntItemViewHolder;

public final class BuntViewHolderPredicate implements ItemPredicate {
    public final BuntInterimAdapter.ViewHolder.Callbacks viewHolder;

    public BuntViewHolderPredicate(BuntInterimAdapter.ViewHolder.Callbacks viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean test(RecyclerView.ViewHolder holder) {
        BuntItemViewHolder buntItemViewHolder = (BuntItemViewHolder)holder;
        return this.viewHolder.listener.isSelectable(buntItemViewHolder);
    }
}
