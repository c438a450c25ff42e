package se.sollenia.feature.savings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_isk_savings_details: an investment savings account's details: header image, toolbar, segment tabs and ongoing orders under pull-to-refresh.
 */
public final class FragmentIskSavingsDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final ImageView savingsDetailsImage;
    public final Toolbar toolbar;
    public final TabLayout businessSegmentsTabLayout;
    public final SwipeRefreshLayout nSwipeContainer;
    public final LinearLayout ongoingOrdersContainer;

    public FragmentIskSavingsDetailsBinding(LinearLayout root, AppBarLayout appBar, ImageView savingsDetailsImage, Toolbar toolbar, TabLayout businessSegmentsTabLayout, SwipeRefreshLayout nSwipeContainer, LinearLayout ongoingOrdersContainer) {
        this.root = root;
        this.appBar = appBar;
        this.savingsDetailsImage = savingsDetailsImage;
        this.toolbar = toolbar;
        this.businessSegmentsTabLayout = businessSegmentsTabLayout;
        this.nSwipeContainer = nSwipeContainer;
        this.ongoingOrdersContainer = ongoingOrdersContainer;
    }

    public static FragmentIskSavingsDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentIskSavingsDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_isk_savings_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentIskSavingsDetailsBinding bind(View rootView) {
        int id = 0;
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
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.businessSegmentsTabLayout;
            TabLayout businessSegmentsTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (businessSegmentsTabLayout == null) {
                break missing;
            }
            id = R.id.nSwipeContainer;
            SwipeRefreshLayout nSwipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (nSwipeContainer == null) {
                break missing;
            }
            id = R.id.ongoingOrdersContainer;
            LinearLayout ongoingOrdersContainer = ViewBindings.findChildViewById(rootView, id);
            if (ongoingOrdersContainer == null) {
                break missing;
            }
            return new FragmentIskSavingsDetailsBinding((LinearLayout) rootView, appBar, savingsDetailsImage, toolbar, businessSegmentsTabLayout, nSwipeContainer, ongoingOrdersContainer);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
