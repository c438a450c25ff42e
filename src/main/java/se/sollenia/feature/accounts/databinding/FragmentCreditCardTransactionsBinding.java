/*
 * Binds the credit card transaction search screen: inflate builds the view tree, and bind finds
 * the toolbar, progress bar, transactions list and filter container under its root, in that order.
 * It throws on the first one it cannot find. The filter container is not exposed as a view: the
 * constructor wraps it in FilterLayoutBinding from databinding.FragmentAllTransactionsBinding, and
 * callers reach the filters through that nested binding.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_credit_card_transactions: search in a credit card's transactions: the result list and a loading spinner.
 */
public final class FragmentCreditCardTransactionsBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView transactionsList;
    /**
     * Each construction creates a new wrapper around the filter container passed in.
     */
    public final databinding.FragmentAllTransactionsBinding.FilterLayoutBinding allTransactionFilters;

    /**
     * Callers of this constructor pass the raw filter LinearLayout, not a FilterLayoutBinding; the
     * wrapping happens here.
     */
    public FragmentCreditCardTransactionsBinding(LinearLayout root, Toolbar toolbar, ContentLoadingProgressBar progressBar, RecyclerView transactionsList, LinearLayout allTransactionFilters) {
        this.root = root;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.transactionsList = transactionsList;
        this.allTransactionFilters = new databinding.FragmentAllTransactionsBinding.FilterLayoutBinding(allTransactionFilters);
    }

    public static FragmentCreditCardTransactionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The flag is applied by addView after a detached inflate, so bind always receives the layout
     * root; attaching needs a non-null parent.
     */
    public static FragmentCreditCardTransactionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_credit_card_transactions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCreditCardTransactionsBinding bind(View rootView) {
        // If the toolbar, progress bar and list are found but the filters are not, id is left at
        // R.id.allTransactionFilters and the message names it.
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
            id = R.id.transactionsList;
            RecyclerView transactionsList = ViewBindings.findChildViewById(rootView, id);
            if (transactionsList == null) {
                break missing;
            }
            id = R.id.allTransactionFilters;
            LinearLayout allTransactionFilters = ViewBindings.findChildViewById(rootView, id);
            if (allTransactionFilters == null) {
                break missing;
            }
            // Reached only when all four views are found; the cast needs a LinearLayout root.
            return new FragmentCreditCardTransactionsBinding((LinearLayout) rootView, toolbar, progressBar, transactionsList, allTransactionFilters);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
