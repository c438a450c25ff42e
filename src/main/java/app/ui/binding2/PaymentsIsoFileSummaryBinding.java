/*
 * Gives one binding type to layouts that each have a root, a title-like TextView and a list-like
 * view, with a kind number naming the layout. bind and bindBackendStatus build kind 0 from a
 * LinearLayout that has a backend status header. inflate builds kind 3 from the ISO file summary
 * card, which has a currency sums list and a title. getRoot, getLinearLayout and getCardView cast
 * rootView by kind, and getTitle and getMessage serve kind 4.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentsIsoFileSummaryBinding implements ViewBinding {
    // Selects which layout this shared binding class was built for.
    public final int kind;
    /**
     * Kind 0 stores the root LinearLayout here, kind 3 the currencies RecyclerView, and kind 4 a
     * TextView read by getTitle.
     */
    public final View listView;
    public final ViewGroup rootView;
    public final TextView titleView;

    /**
     * The kind comes from the caller; bindBackendStatus passes 0 with the same layout as both root
     * and listView.
     */
    public PaymentsIsoFileSummaryBinding(ViewGroup rootView, TextView titleView, View listView, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.titleView = titleView;
        this.listView = listView;
    }

    /**
     * Kind 3: the CardView root, its RecyclerView of sums and its title.
     */
    public PaymentsIsoFileSummaryBinding(CardView rootView, RecyclerView listView, TextView titleView) {
        this.kind = 3;
        this.rootView = rootView;
        this.listView = listView;
        this.titleView = titleView;
    }

    /**
     * Delegates unchanged, so bind and bindBackendStatus always produce the same kind 0 result.
     */
    public static PaymentsIsoFileSummaryBinding bind(View rootView) {
        return bindBackendStatus(rootView);
    }

    public static PaymentsIsoFileSummaryBinding bindBackendStatus(View rootView) {
        // Only one child is required; if it is missing, the exception names backend_status_header.
        TextView headerView = (TextView) ViewBindings.findChildViewById(rootView, R.id.backend_status_header);
        if (headerView == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.backend_status_header);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast runs after the header check, so a root of another type throws
        // ClassCastException rather than the NullPointerException.
        LinearLayout layout = (LinearLayout) rootView;
        return new PaymentsIsoFileSummaryBinding(layout, headerView, layout, 0);
    }

    /**
     * Casts parent to RecyclerView before delegating, so any other ViewGroup type throws
     * ClassCastException.
     */
    public static PaymentsIsoFileSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent) { return inflate(inflater, (RecyclerView) parent); }

    public static PaymentsIsoFileSummaryBinding inflate(LayoutInflater inflater, RecyclerView parent) {
        // Inflates unattached, then requires currenciesSumList and title in that order, and i
        // records which of the two the message should name.
        View root = inflater.inflate(R.layout.list_item_payments_iso_file_summary, parent, false);
        int i = R.id.currenciesSumList;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.currenciesSumList);
        if (listView != null) {
            i = R.id.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(root, R.id.title);
            if (titleView != null) {
                return new PaymentsIsoFileSummaryBinding((CardView) root, listView, titleView);
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * All branches cast alike; getRoot uses this for kinds 0 and 1, and a CardView root would
     * throw ClassCastException here.
     */
    public final LinearLayout getLinearLayout() {
        int kind = this.kind;
        ViewGroup rootView = this.rootView;
        switch (kind) {
            case 0:
                return (LinearLayout) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

    /**
     * Mirrors getLinearLayout for CardView roots, and getRoot uses it for kind 3 and above.
     */
    public final CardView getCardView() {
        int kind = this.kind;
        ViewGroup rootView = this.rootView;
        switch (kind) {
            case 3:
                return (CardView) rootView;
            default:
                return (CardView) rootView;
        }
    }

    /** Kind 4, the loans info card: its title, held as listView. */
    public TextView getTitle() {
        // For kind 0 (a LinearLayout) and kind 3 (a RecyclerView) this cast throws
        // ClassCastException.
        return (TextView) listView;
    }

    /** Kind 4, the loans info card: its message, held as titleView. */
    public TextView getMessage() {
        return titleView;
    }

    @Override // viewbinding.ViewBinding
    public final View getRoot() {
        switch (kind) {
            case 0:
                return getLinearLayout();
            case 1:
                return getLinearLayout();
            case 2:
                return (ConstraintLayout) rootView;
            case 3:
                return getCardView();
            default:
                return getCardView();
        }
    }
}
