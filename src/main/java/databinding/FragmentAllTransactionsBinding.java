/*
 * Inflates or binds the all-transactions layout, checking its views one by one and grouping the
 * error banner and the filter row into two nested holder classes. inflate adds the view to the
 * parent itself when asked and then calls bind. bind walks a labelled block: each id is stored
 * before its lookup, so a null result breaks out with that id and turns it into a
 * NullPointerException naming the resource. The binding is built only when all eleven lookups
 * succeed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_all_transactions: all of an account's transactions: the scrolling list with its type filter, its error message and a loading spinner.
 */
public final class FragmentAllTransactionsBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ContentLoadingProgressBar loading;
    public final FrameLayout errorMessageWrapperContainer;
    public final FrameLayout errorMessageWrapper;
    /**
     * Built in bind from the errorMessage view and three of its descendants, rather than looked up
     * as a separate layout.
     */
    public final ErrorMessageBinding errorMessage;
    /**
     * Wraps only the filter row's root; its children are not bound here.
     */
    public final FilterLayoutBinding filterLayout;
    public final NestedScrollView allTransactionScrollView;
    public final RecyclerView transactionsRecycler;

    public FragmentAllTransactionsBinding(LinearLayout root, Toolbar toolbar, ContentLoadingProgressBar loading, FrameLayout errorMessageWrapperContainer, FrameLayout errorMessageWrapper, ErrorMessageBinding errorMessage, FilterLayoutBinding filterLayout, NestedScrollView allTransactionScrollView, RecyclerView transactionsRecycler) {
        this.root = root;
        this.toolbar = toolbar;
        this.loading = loading;
        this.errorMessageWrapperContainer = errorMessageWrapperContainer;
        this.errorMessageWrapper = errorMessageWrapper;
        this.errorMessage = errorMessage;
        this.filterLayout = filterLayout;
        this.allTransactionScrollView = allTransactionScrollView;
        this.transactionsRecycler = transactionsRecycler;
    }

    /**
     * No parent is given, so the root's layout parameters are not generated and nothing is
     * attached.
     */
    public static FragmentAllTransactionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and added afterwards when attachToParent is true, so parent
     * must be non-null in that case.
     */
    public static FragmentAllTransactionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_all_transactions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAllTransactionsBinding bind(View rootView) {
        // The first failed lookup in order decides the reported id. For example, if both loading
        // and errorText are absent, the exception names loading, because the block stops at the
        // second check.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.loading;
            ContentLoadingProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missing;
            }
            id = R.id.errorMessageWrapperContainer;
            FrameLayout errorMessageWrapperContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorMessageWrapperContainer == null) {
                break missing;
            }
            id = R.id.errorMessageWrapper;
            FrameLayout errorMessageWrapper = ViewBindings.findChildViewById(rootView, id);
            if (errorMessageWrapper == null) {
                break missing;
            }
            id = R.id.errorMessage;
            LinearLayout errorMessageView = ViewBindings.findChildViewById(rootView, id);
            if (errorMessageView == null) {
                break missing;
            }
            id = R.id.errorTitle;
            // Searched under errorMessageView, not the root, so the title has to sit inside the
            // errorMessage layout. The same holds for errorText and errorMessageRetry below.
            TextView errorTitle = ViewBindings.findChildViewById(errorMessageView, id);
            if (errorTitle == null) {
                break missing;
            }
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(errorMessageView, id);
            if (errorText == null) {
                break missing;
            }
            id = R.id.errorMessageRetry;
            // Kept as a plain View, so a view of any type with this id passes.
            View errorMessageRetry = ViewBindings.findChildViewById(errorMessageView, id);
            if (errorMessageRetry == null) {
                break missing;
            }
            id = R.id.filterLayout;
            // Only the row's root is checked. The filter buttons inside it are not looked up, so
            // their absence raises nothing here.
            LinearLayout filterLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (filterLayoutView == null) {
                break missing;
            }
            id = R.id.allTransactionScrollView;
            NestedScrollView allTransactionScrollView = ViewBindings.findChildViewById(rootView, id);
            if (allTransactionScrollView == null) {
                break missing;
            }
            id = R.id.transactionsRecycler;
            RecyclerView transactionsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (transactionsRecycler == null) {
                break missing;
            }
            // The root must be a LinearLayout or the cast throws a ClassCastException. The nested
            // bindings are created here, after every lookup has passed.
            return new FragmentAllTransactionsBinding((LinearLayout) rootView, toolbar, loading, errorMessageWrapperContainer, errorMessageWrapper, new ErrorMessageBinding(errorMessageView, errorTitle, errorText, errorMessageRetry), new FilterLayoutBinding(filterLayoutView), allTransactionScrollView, transactionsRecycler);
        }
        // getResourceName yields the package:id/name form, which the message then appends.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Narrows the return type to LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /** The error banner: a title, a text and a retry button. */
    public static final class ErrorMessageBinding {
        /**
         * The same view object that bind found under the errorMessage id.
         */
        public final LinearLayout root;
        public final TextView errorTitle;
        public final TextView errorText;
        public final View errorMessageRetry;

        public ErrorMessageBinding(LinearLayout root, TextView errorTitle, TextView errorText, View errorMessageRetry) {
            this.root = root;
            this.errorTitle = errorTitle;
            this.errorText = errorText;
            this.errorMessageRetry = errorMessageRetry;
        }
    }

    /** The All/Outgoing/Incoming filter row (filter_all, filter_outgoing, filter_ingoing). */
    public static final class FilterLayoutBinding {
        /**
         * The filter row's LinearLayout, as found by bind under the filterLayout id.
         */
        public final LinearLayout root;

        public FilterLayoutBinding(LinearLayout root) {
            this.root = root;
        }
    }
}
