/*
 * Looks up each view of the inflated account details layout once, by id, and keeps it in a public
 * field, so the fragment reads its views without searching the tree again. The constructor is
 * private, so bind is the only way to get an instance.
 */
package se.sollenia.accounts.details.account.p27.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import se.sollenia.ungdom.R;

/**
 * Binds fragment_p27_account_details: the collapsing app bar with the account's title, balance and
 * actions, its toolbar, and the list below.
 */
public final class FragmentP27AccountDetailsBinding implements ViewBinding {
    private final View root;
    public final AppBarLayout appBarLayout;
    public final TextView headerTitle;
    public final TextView headerBalance;
    public final LinearLayout headerActions;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    /**
     * findViewById returns null for an id it doesn't find, so a view missing from the layout
     * leaves its field null instead of failing here.
     */
    private FragmentP27AccountDetailsBinding(View root) {
        this.root = root;
        this.appBarLayout = root.findViewById(R.id.appBarLayout);
        this.headerTitle = root.findViewById(R.id.headerTitle);
        this.headerBalance = root.findViewById(R.id.headerBalance);
        this.headerActions = root.findViewById(R.id.headerActions);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static FragmentP27AccountDetailsBinding bind(View rootView) {
        return new FragmentP27AccountDetailsBinding(rootView);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
