/*
 * RecyclerView ListAdapter for the attest overview list; submitted lists are diffed with
 * AttestOverviewItem's DIFF_CALLBACK. Every view type inflates the same header layout into an
 * anonymous AttestOverviewHolder, and binding fills its title TextView according to the item's
 * subtype.
 */
package se.sollenia.accounts.payments.details.old.overview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import holders.AttestOverviewHolder;
import se.sollenia.ungdom.R;

public final class AttestOverviewAdapter extends ListAdapter<AttestOverviewItem, AttestOverviewHolder<? extends AttestOverviewItem>> {

    protected AttestOverviewAdapter() {
        super(AttestOverviewItem.Companion.getDIFF_CALLBACK());
    }

    /** Every row is a title line: the summary counts the registrars, a header names its section, a registrar shows its id. */
    @NonNull
    @Override
    public AttestOverviewHolder<? extends AttestOverviewItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttestOverviewHolder<AttestOverviewItem>(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bunt_header, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull AttestOverviewHolder<? extends AttestOverviewItem> holder, int position) {
        // Only Summary and Header are tested; every other item is cast to Registrar, so any
        // further subtype would throw ClassCastException.
        AttestOverviewItem item = getItem(position);
        TextView title = holder.itemView.findViewById(R.id.bunt_header_title);
        if (item instanceof AttestOverviewItem.Summary) {
            int count = ((AttestOverviewItem.Summary) item).getRegistrarCount();
            // The count serves twice: as the quantity that picks the plural form and as the format
            // argument, so a count of 1 and a count of 3 can select different wordings.
            title.setText(holder.itemView.getResources().getQuantityString(R.plurals.bunt_overview_clerks_count, count, count));
        } else if (item instanceof AttestOverviewItem.Header) {
            title.setText(((AttestOverviewItem.Header) item).getTitleRes());
        } else {
            title.setText(((AttestOverviewItem.Registrar) item).getRegistrar().getId());
        }
    }
}
