/*
 * Binds an already inflated payments layout, checking its list, empty state, sign button, progress
 * bar and toolbar in that order. The first absent id is named in a NullPointerException. The class
 * is open: FragmentBuntAddFilesBinding calls bind and passes these fields to its own constructor,
 * so the ids checked here also decide what that screen needs.
 */
package databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.accounts.payments.details.old.common.SignBuntButton;
import se.sollenia.accounts.payments.details.old.common.mvp.BuntEmptyStateView;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_payments: the list of payments to sign, its empty state, the sign button, a loading spinner
 * and the toolbar (the receipt screens set it as their action bar).
 */
public class FragmentPaymentsBinding implements ViewBinding {
    /**
     * Public and final, read directly by callers and by the subclass's bind.
     */
    public final CoordinatorLayout root;
    public final RecyclerView taskList;
    public final BuntEmptyStateView emptyState;
    public final SignBuntButton sendBunt;
    public final ContentLoadingProgressBar progressBar;
    public final Toolbar toolbar;

    /**
     * Public, so the subclass can pass the same views through super.
     */
    public FragmentPaymentsBinding(CoordinatorLayout root, RecyclerView taskList, BuntEmptyStateView emptyState, SignBuntButton sendBunt, ContentLoadingProgressBar progressBar, Toolbar toolbar) {
        this.root = root;
        this.taskList = taskList;
        this.emptyState = emptyState;
        this.sendBunt = sendBunt;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    /** The list under the name the file content screen reads. */
    public RecyclerView getList() { return taskList; }

    /**
     * There is no inflate, so callers inflate the layout themselves and pass its root here.
     */
    public static FragmentPaymentsBinding bind(View rootView) {
        int id = 0;
        // Stops at the first null. For example, with no progress_bar the id left is
        // R.id.progress_bar, even if the toolbar is missing too.
        missing: {
            id = R.id.task_list;
            RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
            if (taskList == null) {
                break missing;
            }
            id = R.id.empty_state;
            BuntEmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missing;
            }
            id = R.id.send_bunt;
            SignBuntButton sendBunt = ViewBindings.findChildViewById(rootView, id);
            if (sendBunt == null) {
                break missing;
            }
            id = R.id.progress_bar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            // The root must be a CoordinatorLayout for the cast.
            return new FragmentPaymentsBinding((CoordinatorLayout) rootView, taskList, emptyState, sendBunt, progressBar, toolbar);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
