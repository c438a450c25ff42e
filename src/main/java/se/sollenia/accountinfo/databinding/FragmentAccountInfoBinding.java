/*
 * Holds typed references to the account info layout's root and its three views. They are looked up
 * once from a view that is already inflated, and nothing here inflates or attaches views.
 */
package se.sollenia.accountinfo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/** The account info screen: the account's name, the loading indicator and the list of its details. */
public final class FragmentAccountInfoBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView accountName;
    public final ProgressBar loadingIndicator;
    /**
     * The fragment gives this list its layout manager, its adapter and its divider decoration.
     */
    public final RecyclerView infoList;

    public FragmentAccountInfoBinding(LinearLayout root, TextView accountName, ProgressBar loadingIndicator, RecyclerView infoList) {
        this.root = root;
        this.accountName = accountName;
        this.loadingIndicator = loadingIndicator;
        this.infoList = infoList;
    }

    /**
     * The root must be the layout's LinearLayout, or the cast throws ClassCastException; each
     * child is found by its id under that root.
     */
    public static FragmentAccountInfoBinding bind(View rootView) {
        return new FragmentAccountInfoBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.accountName),
                ViewBindings.findChildViewById(rootView, R.id.loadingIndicator),
                ViewBindings.findChildViewById(rootView, R.id.infoList));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
