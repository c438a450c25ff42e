package databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import se.sollenia.accounts.payments.details.old.common.SignBuntButton;
import se.sollenia.accounts.payments.details.old.common.mvp.BuntEmptyStateView;

/**
 * Binds fragment_bunt_add_files: the bunt list's views (the same ids as fragment_payments) under
 * the add-files screen's names, its add button (the list's bottom button) and empty state.
 */
public final class FragmentBuntAddFilesBinding extends FragmentPaymentsBinding {
    public final SignBuntButton addButton;
    public final BuntEmptyStateView emptyStateView;

    public FragmentBuntAddFilesBinding(CoordinatorLayout root, RecyclerView taskList, BuntEmptyStateView emptyState, SignBuntButton sendBunt, ContentLoadingProgressBar progressBar, Toolbar toolbar) {
        super(root, taskList, emptyState, sendBunt, progressBar, toolbar);
        this.addButton = sendBunt;
        this.emptyStateView = emptyState;
    }

    public static FragmentBuntAddFilesBinding bind(View rootView) {
        FragmentPaymentsBinding list = FragmentPaymentsBinding.bind(rootView);
        return new FragmentBuntAddFilesBinding(list.root, list.taskList, list.emptyState, list.sendBunt, list.progressBar, list.toolbar);
    }
}
