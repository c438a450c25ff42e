/*
 * Inflates a payments summary header row into a LinearLayout root holding two TextViews,
 * summaryButton and summaryLabel, and tags the binding with type 2; a missing child throws naming
 * its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

public final class PaymentsSummaryHeaderBinding
implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final LinearLayout rootView;
    public final TextView summaryButton;
    public final TextView summaryLabel;

    public PaymentsSummaryHeaderBinding(LinearLayout linearLayout, TextView textView, TextView textView2, int type) {
        this.type = type;
        this.rootView = linearLayout;
        this.summaryButton = textView;
        this.summaryLabel = textView2;
    }

    /**
     * Casts the parent to RecyclerView and delegates, so any other kind of ViewGroup throws
     * ClassCastException.
     */
    public static PaymentsSummaryHeaderBinding inflate(LayoutInflater inflater, android.view.ViewGroup parent) { return inflate(inflater, (RecyclerView) parent); }

    /**
     * Returns summaryLabel, the view bound from bunt_summary_label.
     */
    public TextView getBuntSummaryLabel() { return summaryLabel; }

    public static PaymentsSummaryHeaderBinding inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // Inflated without attaching; the RecyclerView only supplies layout params.
        View view = layoutInflater.inflate(R.layout.list_item_payments_summary_header, recyclerView, false);
        int n = R.id.bunt_summary_button;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.bunt_summary_button);
        if (textView != null) {
            n = R.id.bunt_summary_label;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.bunt_summary_label);
            if (textView2 != null) {
                return new PaymentsSummaryHeaderBinding((LinearLayout)view, textView, textView2, 2);
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // There is only a default branch, so type never changes the result.
        switch (this.type) {
            default:
                return this.rootView;
        }
    }
}
