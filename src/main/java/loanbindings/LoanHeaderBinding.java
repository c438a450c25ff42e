/*
 * A view binding for a loan header row. inflate loads the layout, looks up six child views by id
 * in a fixed order, and hands them with the root to the private constructor, which stores each in
 * a public final field. getRoot returns that root so the caller can add the row to its list.
 */
package loanbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * Binds list_item_loan_summation_header: a loan's current debt (value) and current interest with
 * their titles, and the spinner shown in their place while the loan loads.
 */
public final class LoanHeaderBinding implements ViewBinding {
    /**
     * The layout's top view, cast to FrameLayout in inflate, so the layout's root must be that
     * type.
     */
    public final FrameLayout root;
    public final LinearLayout loanSummationLayout;
    public final TextView currentDebtTitle;
    public final TextView value;
    public final TextView currentInterestTitle;
    public final TextView currentInterestPercentage;
    public final ProgressBar loanDetailsLoadingState;

    /**
     * Private, so inflate is the only way to build one, and every view it receives has already
     * been checked as non-null.
     */
    private LoanHeaderBinding(FrameLayout root, LinearLayout loanSummationLayout, TextView currentDebtTitle, TextView value,
                              TextView currentInterestTitle, TextView currentInterestPercentage, ProgressBar loanDetailsLoadingState) {
        this.root = root;
        this.loanSummationLayout = loanSummationLayout;
        this.currentDebtTitle = currentDebtTitle;
        this.value = value;
        this.currentInterestTitle = currentInterestTitle;
        this.currentInterestPercentage = currentInterestPercentage;
        this.loanDetailsLoadingState = loanDetailsLoadingState;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates without attaching, so the RecyclerView adds the row itself. */
    public static LoanHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_loan_summation_header, parent, false);
        // The order here fixes each view's index in views, and the constructor call below reads
        // indices 0 to 5 in this same order. Adding or moving an id means updating both.
        int[] ids = {R.id.loan_summation_layout, R.id.current_debt_title, R.id.value, R.id.current_interest_title,
                R.id.current_interest_percentage, R.id.loan_details_loading_state};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // A missing id stops inflation with a NullPointerException naming the resource, so no
            // field is ever left null.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast must match the view's type in the layout, or a ClassCastException is thrown
        // here.
        return new LoanHeaderBinding((FrameLayout) view, (LinearLayout) views[0], (TextView) views[1], (TextView) views[2],
                (TextView) views[3], (TextView) views[4], (ProgressBar) views[5]);
    }
}
