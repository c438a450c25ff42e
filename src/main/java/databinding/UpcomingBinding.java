/*
 * Inflates the upcoming-transactions card detached from its parent and holds the root with its
 * five child views. The children are found by id once, so an adapter can fill the texts and wire
 * the button on each bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import se.sollenia.ungdom.R;

/**
 * Binds list_item_account_details_upcoming: the account details' upcoming transactions card, with
 * its info text, summary (title, subtitle, amount) and the all-transactions button.
 */
public final class UpcomingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView upcomingInfo;
    public final TextView title;
    public final TextView subtitle;
    public final TextView amount;
    public final Button allTransactionsButton;

    public UpcomingBinding(LinearLayout rootView, TextView upcomingInfo, TextView title, TextView subtitle,
            TextView amount, Button allTransactionsButton) {
        this.rootView = rootView;
        this.upcomingInfo = upcomingInfo;
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.allTransactionsButton = allTransactionsButton;
    }

    public static UpcomingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent only lends layout params here, and the list adds the card itself.
        View root = inflater.inflate(R.layout.list_item_account_details_upcoming, parent, false);
        // These ids use underscores, unlike the sum row's ids, so each must match the layout's
        // spelling exactly; an id the layout lacks leaves its field null.
        return new UpcomingBinding((LinearLayout) root, root.findViewById(R.id.upcoming_info),
                root.findViewById(R.id.title), root.findViewById(R.id.subtitle), root.findViewById(R.id.amount),
                root.findViewById(R.id.all_transactions_button));
    }

    /**
     * Narrowing the return type to LinearLayout gives callers the card's root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
