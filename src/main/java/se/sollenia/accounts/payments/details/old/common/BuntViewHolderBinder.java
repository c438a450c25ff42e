/*
 * Adapts a RecyclerView item click to the bunt list by casting the holder to BuntItemViewHolder
 * and handing it to the listener of the given Callbacks. That listener is read at click time, and
 * a holder of another type throws ClassCastException.
 */
package se.sollenia.accounts.payments.details.old.common;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.click3.ItemClickListener;

import app.lorvevia.list.BuntItemViewHolder;

public final class BuntViewHolderBinder implements ItemClickListener {
    public final BuntInterimAdapter.ViewHolder.Callbacks viewHolder;

    public BuntViewHolderBinder(BuntInterimAdapter.ViewHolder.Callbacks viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder) {
        BuntItemViewHolder buntItemViewHolder = (BuntItemViewHolder)holder;
        this.viewHolder.listener.onItemClick(buntItemViewHolder);
    }
}
