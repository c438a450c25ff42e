/*
 * Wraps the similar-transactions screen: a progress bar and a list. inflate creates the view and
 * passes it to bind, and bind can also take a view inflated elsewhere. The progress bar is looked
 * up first, so if both children are missing the error names progressBar.
 */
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
 * Binds fragment_similar_transactions: transactions similar to a chosen one, with a loading spinner.
 */
public final class FragmentSimilarTransactionsBinding implements ViewBinding {
    public final LinearLayout root;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView similarList;

    public FragmentSimilarTransactionsBinding(LinearLayout root, ContentLoadingProgressBar progressBar, RecyclerView similarList) {
        this.root = root;
        this.progressBar = progressBar;
        this.similarList = similarList;
    }

    public static FragmentSimilarTransactionsBinding inflate(LayoutInflater inflater) {
        // No parent, so the root stays detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static FragmentSimilarTransactionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_similar_transactions, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSimilarTransactionsBinding bind(View rootView) {
        // id tracks the current lookup, so the exception after the block can name it.
        int id = 0;
        missing: {
            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.similarList;
            RecyclerView similarList = ViewBindings.findChildViewById(rootView, id);
            if (similarList == null) {
                break missing;
            }
            // Both children found; the cast requires a LinearLayout root.
            return new FragmentSimilarTransactionsBinding((LinearLayout) rootView, progressBar, similarList);
        }
        // getResourceName gives the full resource name of the missing id, which is appended to the
        // fixed message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
