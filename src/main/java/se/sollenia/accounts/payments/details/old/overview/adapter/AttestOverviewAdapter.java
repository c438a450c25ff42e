package se.sollenia.accounts.payments.details.old.overview.adapter;

import androidx.recyclerview.widget.ListAdapter;

import holders.AttestOverviewHolder;

public final class AttestOverviewAdapter extends ListAdapter<AttestOverviewItem, AttestOverviewHolder<? extends AttestOverviewItem>> {

    /**
     * Since the class is final, protected works the same as package-private here.
     */
    protected AttestOverviewAdapter() {
        super(null);
    }
}
