/*
 * Wraps an inflated transaction-detail screen so callers reach its views through typed fields
 * instead of repeated lookups. Callers either go through one of the inflate methods, which end in
 * bind, or hand an already inflated view straight to bind. bind looks up each required child in a
 * fixed order and wraps the two included sub-layouts in their own bindings. It fails fast, naming
 * the first view it cannot find. The resulting object holds only view references and keeps no
 * other state.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_expenses_transaction_detail: an expenses transaction: its summation card and category row, its details list, the categorisation notes and a loading spinner.
 */
public final class FragmentExpensesTransactionDetailBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ContentLoadingProgressBar progressBar;
    /**
     * Binding of the included summation layout, built from the view with id summationCard; its own
     * fields reach the date, amount and currency views.
     */
    public final LayoutExpensesSummationBinding summationCard;
    /**
     * Binding of the included category layout, built from the view with id categoryContainer.
     */
    public final LayoutExpensesCategoryBinding categoryContainer;
    public final TextView tinkSharedTransactionInfo;
    public final TextView tinkMoreInfo;
    public final RecyclerView detailsList;

    public FragmentExpensesTransactionDetailBinding(LinearLayout root, Toolbar toolbar, ContentLoadingProgressBar progressBar, LayoutExpensesSummationBinding summationCard, LayoutExpensesCategoryBinding categoryContainer, TextView tinkSharedTransactionInfo, TextView tinkMoreInfo, RecyclerView detailsList) {
        this.root = root;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.summationCard = summationCard;
        this.categoryContainer = categoryContainer;
        this.tinkSharedTransactionInfo = tinkSharedTransactionInfo;
        this.tinkMoreInfo = tinkMoreInfo;
        this.detailsList = detailsList;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static FragmentExpensesTransactionDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since parent.addView is called on it.
     */
    public static FragmentExpensesTransactionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the returned view as the layout's own root; parent is still
        // used for layout params, and attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_expenses_transaction_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in id, so when a lookup returns null and break leaves the
     * block, id still names the missing view; only the first missing view in lookup order is
     * reported.
     */
    public static FragmentExpensesTransactionDetailBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.summationCard;
            View summationCardView = ViewBindings.findChildViewById(rootView, id);
            if (summationCardView == null) {
                break missing;
            }
            // The nested bind does its own lookups and throws with its own missing id if the
            // included layout lacks one of its views.
            LayoutExpensesSummationBinding summationCard = LayoutExpensesSummationBinding.bind(summationCardView);
            id = R.id.categoryContainer;
            View categoryContainerView = ViewBindings.findChildViewById(rootView, id);
            if (categoryContainerView == null) {
                break missing;
            }
            LayoutExpensesCategoryBinding categoryContainer = LayoutExpensesCategoryBinding.bind(categoryContainerView);
            id = R.id.tinkSharedTransactionInfo;
            TextView tinkSharedTransactionInfo = ViewBindings.findChildViewById(rootView, id);
            if (tinkSharedTransactionInfo == null) {
                break missing;
            }
            id = R.id.tinkMoreInfo;
            TextView tinkMoreInfo = ViewBindings.findChildViewById(rootView, id);
            if (tinkMoreInfo == null) {
                break missing;
            }
            id = R.id.detailsList;
            RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
            if (detailsList == null) {
                break missing;
            }
            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new FragmentExpensesTransactionDetailBinding((LinearLayout) rootView, toolbar, progressBar, summationCard, categoryContainer, tinkSharedTransactionInfo, tinkMoreInfo, detailsList);
        }
        // Reached only through break. For example, if the layout has toolbar but no progressBar,
        // id holds R.id.progressBar and the message ends with that id's resource name in
        // package:type/entry form.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
