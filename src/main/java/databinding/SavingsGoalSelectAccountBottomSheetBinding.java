/*
 * Builds a typed holder for the sheet that lists accounts to set a savings goal on; its root is a
 * LinearLayout holding one RecyclerView. Both inflate overloads end in bind, which finds the list
 * by ID and casts the root. If the list is missing, bind throws a NullPointerException that names
 * its ID, so accountsRecyclerView is never null in a built instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds savings_goal_select_account_bottom_sheet: the sheet that lists the accounts a savings goal can be set on.
 */
public final class SavingsGoalSelectAccountBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView accountsRecyclerView;

    public SavingsGoalSelectAccountBottomSheetBinding(LinearLayout root, RecyclerView accountsRecyclerView) {
        this.root = root;
        this.accountsRecyclerView = accountsRecyclerView;
    }

    public static SavingsGoalSelectAccountBottomSheetBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, and the
        // view is not attached.
        return inflate(inflater, null, false);
    }

    public static SavingsGoalSelectAccountBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached and then added by hand, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.savings_goal_select_account_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SavingsGoalSelectAccountBottomSheetBinding bind(View rootView) {
        int id = 0;
        missing: {
            // The only required view, so a failure always reports this ID.
            id = R.id.accountsRecyclerView;
            RecyclerView accountsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (accountsRecyclerView == null) {
                break missing;
            }
            // The cast runs only after the lookup succeeds, so a root that is not a LinearLayout
            // fails with ClassCastException.
            return new SavingsGoalSelectAccountBottomSheetBinding((LinearLayout) rootView, accountsRecyclerView);
        }
        // The labeled block is kept from the pattern with several lookups; here id can only hold
        // R.id.accountsRecyclerView.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
