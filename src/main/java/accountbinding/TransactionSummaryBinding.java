/*
 * Binds the transaction summary row's layout to typed fields. inflate expands the layout without
 * attaching it to the parent, then hands the result to bind. bind casts the root to a FrameLayout
 * and looks up each of the five child views by id through required. A layout missing any of those
 * ids makes bind throw, so every field of a constructed binding refers to a view.
 */
package accountbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * The binding of list_item_transaction_summary: the row that sums up an account's upcoming
 * transactions, with a loading view in place of the content while they load.
 */
public final class TransactionSummaryBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View loadingView;
    public final View contentView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView amountView;

    public TransactionSummaryBinding(FrameLayout rootView, View loadingView, View contentView, TextView titleView,
            TextView subtitleView, TextView amountView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.contentView = contentView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.amountView = amountView;
    }

    /**
     * The view must be the layout's root FrameLayout, or the cast throws ClassCastException. The
     * five lookups run in argument order, so the first missing id is the one named in the
     * exception.
     */
    public static TransactionSummaryBinding bind(View view) {
        return new TransactionSummaryBinding((FrameLayout) view, required(view, R.id.loading_view),
                required(view, R.id.content_view), required(view, R.id.title), required(view, R.id.subtitle),
                required(view, R.id.amount));
    }

    /**
     * T is inferred from the constructor parameter each result is passed to, so a view of the
     * wrong class fails with a ClassCastException at the call in bind.
     */
    private static <T extends View> T required(View view, int id) {
        T found = ViewBindings.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    /**
     * attachToRoot is false, so the parent only supplies layout params and the caller adds the row
     * itself.
     */
    public static TransactionSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.list_item_transaction_summary, parent, false));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
