package databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.accounts.payments.details.old.common.SignBuntButton;
import se.sollenia.accounts.payments.details.old.common.mvp.BuntEmptyStateView;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_bunt_add_files: the views of the add-files screen beyond the bunt list, its add
 * button (the list's bottom button), empty state and toolbar.
 */
public final class FragmentBuntAddFilesBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final SignBuntButton addButton;
    public final BuntEmptyStateView emptyStateView;
    public final Toolbar toolbar;

    public FragmentBuntAddFilesBinding(CoordinatorLayout root, SignBuntButton addButton, BuntEmptyStateView emptyStateView, Toolbar toolbar) {
        this.root = root;
        this.addButton = addButton;
        this.emptyStateView = emptyStateView;
        this.toolbar = toolbar;
    }

    public static FragmentBuntAddFilesBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.send_bunt;
            SignBuntButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missing;
            }
            id = R.id.empty_state;
            BuntEmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateView == null) {
                break missing;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            return new FragmentBuntAddFilesBinding((CoordinatorLayout) rootView, addButton, emptyStateView, toolbar);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
