/*
 * Holds a list row view that has no fields and no binding logic of its own.
 */
package se.sollenia.accounts.details.account.fragment.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
