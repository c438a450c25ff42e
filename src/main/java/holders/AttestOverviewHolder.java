/*
 * Abstract RecyclerView holder typed by an AttestOverviewItem subtype; it only passes the row view
 * to RecyclerView.ViewHolder.
 */
package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.accounts.payments.details.old.overview.adapter.AttestOverviewItem;

public abstract class AttestOverviewHolder<T extends AttestOverviewItem> extends RecyclerView.ViewHolder {

    protected AttestOverviewHolder(View itemView) {
        super(itemView);
    }
}
