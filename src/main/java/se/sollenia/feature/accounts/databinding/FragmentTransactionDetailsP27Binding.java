/*
 * Wraps the P27 transaction details screen in typed fields. Whether reached through inflate or
 * bind, the root view is searched for eight children in a fixed order. Two of them,
 * transactionHeader and categoryChooser, are included layouts wrapped in their own bindings, and
 * the rest are kept as plain widgets. Any missing child, including one inside an included layout,
 * stops binding with a NullPointerException naming it.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_transaction_details_p27: a transaction's details: its head, the category row, the similar-transactions row, an upcoming event's info, the details list and a loading spinner.
 */
public final class FragmentTransactionDetailsP27Binding implements ViewBinding {
    public final LinearLayout root;
    public final ContentLoadingProgressBar progressBar;
    /**
     * Binding of the included header layout, built from the view with id transactionHeader.
     */
    public final LayoutTransactionDetailsHeaderBinding transactionHeader;
    /**
     * Plain LinearLayout under id categoryContainer, found separately from categoryChooser, which
     * is bound as an included layout.
     */
    public final LinearLayout categoryContainer;
    /**
     * Binding of the included layout under id categoryChooser; its icon and label fields hold the
     * category's views.
     */
    public final LayoutCategoryChooserBinding categoryChooser;
    /**
     * Found under its own id; transactionSimilarItem is looked up separately, so both ids must
     * exist in the layout.
     */
    public final FrameLayout transactionSimilarItemContainer;
    public final TextView transactionSimilarItem;
    public final TextView transactionUpcomingInfo;
    public final RecyclerView detailsList;

    public FragmentTransactionDetailsP27Binding(LinearLayout root, ContentLoadingProgressBar progressBar, LayoutTransactionDetailsHeaderBinding transactionHeader, LinearLayout categoryContainer, LayoutCategoryChooserBinding categoryChooser, FrameLayout transactionSimilarItemContainer, TextView transactionSimilarItem, TextView transactionUpcomingInfo, RecyclerView detailsList) {
        this.root = root;
        this.progressBar = progressBar;
        this.transactionHeader = transactionHeader;
        this.categoryContainer = categoryContainer;
        this.categoryChooser = categoryChooser;
        this.transactionSimilarItemContainer = transactionSimilarItemContainer;
        this.transactionSimilarItem = transactionSimilarItem;
        this.transactionUpcomingInfo = transactionUpcomingInfo;
        this.detailsList = detailsList;
    }

    /**
     * No parent, so the root stays detached and gets no layout params from a container.
     */
    public static FragmentTransactionDetailsP27Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransactionDetailsP27Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own root; addView below attaches it only when
        // asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_transaction_details_p27, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransactionDetailsP27Binding bind(View rootView) {
        // Each lookup first stores its id here, so a break leaves id naming the view that was
        // missing.
        int id = 0;
        missing: {
            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.transactionHeader;
            View transactionHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (transactionHeaderView == null) {
                break missing;
            }
            // The header view is wrapped at once, before the remaining lookups; a failure inside
            // its bind throws from there, even if later views are missing too.
            LayoutTransactionDetailsHeaderBinding transactionHeader = LayoutTransactionDetailsHeaderBinding.bind(transactionHeaderView);
            id = R.id.categoryContainer;
            LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (categoryContainer == null) {
                break missing;
            }
            id = R.id.categoryChooser;
            View categoryChooserView = ViewBindings.findChildViewById(rootView, id);
            if (categoryChooserView == null) {
                break missing;
            }
            // LayoutCategoryChooserBinding.bind requires the included view to be a LinearLayout
            // with icon and label children.
            LayoutCategoryChooserBinding categoryChooser = LayoutCategoryChooserBinding.bind(categoryChooserView);
            id = R.id.transactionSimilarItemContainer;
            FrameLayout transactionSimilarItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (transactionSimilarItemContainer == null) {
                break missing;
            }
            id = R.id.transactionSimilarItem;
            TextView transactionSimilarItem = ViewBindings.findChildViewById(rootView, id);
            if (transactionSimilarItem == null) {
                break missing;
            }
            id = R.id.transactionUpcomingInfo;
            TextView transactionUpcomingInfo = ViewBindings.findChildViewById(rootView, id);
            if (transactionUpcomingInfo == null) {
                break missing;
            }
            id = R.id.detailsList;
            RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
            if (detailsList == null) {
                break missing;
            }
            // Reached only when all eight lookups succeeded; the cast requires a LinearLayout
            // root.
            return new FragmentTransactionDetailsP27Binding((LinearLayout) rootView, progressBar, transactionHeader, categoryContainer, categoryChooser, transactionSimilarItemContainer, transactionSimilarItem, transactionUpcomingInfo, detailsList);
        }
        // For example, if transactionUpcomingInfo is absent, every earlier lookup succeeded, id
        // holds R.id.transactionUpcomingInfo and the message names it; detailsList is never
        // checked.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
