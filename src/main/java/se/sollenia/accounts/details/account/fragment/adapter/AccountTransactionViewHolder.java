/*
 * Wraps a transaction list row's view and builds one ViewHelper over it when the holder is
 * created, for binding code to use.
 */
package se.sollenia.accounts.details.account.fragment.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AccountTransactionViewHolder extends RecyclerView.ViewHolder {
    public final com.melsanor.apputils.common.ui.ViewHelper itemViewHelper;

    public AccountTransactionViewHolder(View view) {
        super(view);
        itemViewHelper = new com.melsanor.apputils.common.ui.ViewHelper(view);
    }
}
