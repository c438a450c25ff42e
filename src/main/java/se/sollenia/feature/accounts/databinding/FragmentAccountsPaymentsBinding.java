/*
 * Exposes the payments list layout: inflate builds the view tree and calls bind. bind finds the
 * refresh layout and then the list under the root, and stops at the first one it cannot find. The
 * binding then holds the root, the refresh layout and the list as final fields.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_accounts_payments: the payments list under pull-to-refresh.
 */
public final class FragmentAccountsPaymentsBinding implements ViewBinding {
    public final LinearLayout root;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView paymentsList;

    public FragmentAccountsPaymentsBinding(LinearLayout root, SwipeRefreshLayout refreshLayout, RecyclerView paymentsList) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.paymentsList = paymentsList;
    }

    /**
     * Inflates with a null parent, so the layout_* attributes on the layout's root are not
     * applied.
     */
    public static FragmentAccountsPaymentsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated detached and added afterwards, so passing true for
     * attachToParent needs a non-null parent, or addView throws.
     */
    public static FragmentAccountsPaymentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_accounts_payments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAccountsPaymentsBinding bind(View rootView) {
        // id holds the view being looked up at each step, so after a break it names the first one
        // not found; for example, if the list is absent, the message names R.id.paymentsList.
        int id = 0;
        missing: {
            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missing;
            }
            id = R.id.paymentsList;
            RecyclerView paymentsList = ViewBindings.findChildViewById(rootView, id);
            if (paymentsList == null) {
                break missing;
            }
            return new FragmentAccountsPaymentsBinding((LinearLayout) rootView, refreshLayout, paymentsList);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
