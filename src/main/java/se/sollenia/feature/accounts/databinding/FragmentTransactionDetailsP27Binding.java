package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_transaction_details_p27: a transaction's details: the category row, the details list and a loading spinner.
 */
public final class FragmentTransactionDetailsP27Binding implements ViewBinding {
    public final LinearLayout root;
    public final ContentLoadingProgressBar progressBar;
    public final LinearLayout categoryContainer;
    public final RecyclerView detailsList;

    public FragmentTransactionDetailsP27Binding(LinearLayout root, ContentLoadingProgressBar progressBar, LinearLayout categoryContainer, RecyclerView detailsList) {
        this.root = root;
        this.progressBar = progressBar;
        this.categoryContainer = categoryContainer;
        this.detailsList = detailsList;
    }

    public static FragmentTransactionDetailsP27Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransactionDetailsP27Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_transaction_details_p27, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransactionDetailsP27Binding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.categoryContainer;
            LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (categoryContainer == null) {
                break missing;
            }
            id = R.id.detailsList;
            RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
            if (detailsList == null) {
                break missing;
            }
            return new FragmentTransactionDetailsP27Binding((LinearLayout) rootView, progressBar, categoryContainer, detailsList);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
