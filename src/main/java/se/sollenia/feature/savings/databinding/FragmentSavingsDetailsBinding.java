/*
 * Maps the fragment_savings_details layout onto typed view fields. Both inflate overloads end in
 * bind, which looks up six child views by id in a fixed order and stops at the first one that is
 * absent, so the thrown exception names exactly that view. Once built, the binding only holds
 * these references and changes nothing afterward.
 */
package se.sollenia.feature.savings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_savings_details: a savings account's details: header image with scrim, toolbar and the details list under pull-to-refresh.
 */
public final class FragmentSavingsDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final ImageView savingsDetailsImage;
    public final View scrim;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout pullToRefreshLayout;
    public final RecyclerView recyclerView;

    public FragmentSavingsDetailsBinding(LinearLayout root, AppBarLayout appBar, ImageView savingsDetailsImage, View scrim, Toolbar toolbar, SwipeRefreshLayout pullToRefreshLayout, RecyclerView recyclerView) {
        this.root = root;
        this.appBar = appBar;
        this.savingsDetailsImage = savingsDetailsImage;
        this.scrim = scrim;
        this.toolbar = toolbar;
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays detached
     * until the caller adds it.
     */
    public static FragmentSavingsDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with false lets the inflater build layout params that suit parent without
     * attaching the view. addView then attaches it only when asked, so parent must be non-null
     * whenever attachToParent is true.
     */
    public static FragmentSavingsDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_savings_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSavingsDetailsBinding bind(View rootView) {
        // Tracks the id currently being looked up. Every break happens after it is set, so the
        // message names the missing view and 0 never reaches getResourceName.
        int id = 0;
        // A null lookup breaks out of this labeled block to the exception below; reaching the
        // return means all six views were found.
        missing: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missing;
            }
            id = R.id.savingsDetailsImage;
            ImageView savingsDetailsImage = ViewBindings.findChildViewById(rootView, id);
            if (savingsDetailsImage == null) {
                break missing;
            }
            id = R.id.scrim;
            View scrim = ViewBindings.findChildViewById(rootView, id);
            if (scrim == null) {
                break missing;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.pullToRefreshLayout;
            SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefreshLayout == null) {
                break missing;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missing;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentSavingsDetailsBinding((LinearLayout) rootView, appBar, savingsDetailsImage, scrim, toolbar, pullToRefreshLayout, recyclerView);
        }
        // Example: if appBar is found but savingsDetailsImage is absent, id stays at
        // R.id.savingsDetailsImage, and the message ends in its full name, such as
        // package:id/savingsDetailsImage.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
