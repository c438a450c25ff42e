/*
 * Looks up each view of the inflated account details layout by id once, in the private
 * constructor, and keeps it in a public final field; bind is the only way to make one.
 * findViewById returns null for an id the layout lacks, so such a field is null and fails only
 * when it is used. getRoot hands back the view that bind was given.
 */
package se.sollenia.accounts.details.account.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import se.sollenia.ungdom.R;

/**
 * Binds fragment_account_details: the collapsing app bar with the account's name and number, its
 * toolbar, the list of the account's rows and the progress shown while the account is read.
 */
public final class FragmentAccountDetailsBinding implements ViewBinding {
    private final View root;
    public final AppBarLayout appBarLayout;
    public final LinearLayout headerContainer;
    public final TextView headerTitle;
    public final TextView headerSubtitle;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    /**
     * The ids are searched beneath root, so root must be the layout's own inflated view.
     */
    private FragmentAccountDetailsBinding(View root) {
        this.root = root;
        this.appBarLayout = root.findViewById(R.id.appBarLayout);
        this.headerContainer = root.findViewById(R.id.headerContainer);
        this.headerTitle = root.findViewById(R.id.headerTitle);
        this.headerSubtitle = root.findViewById(R.id.headerSubtitle);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    public static FragmentAccountDetailsBinding bind(View rootView) {
        return new FragmentAccountDetailsBinding(rootView);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
