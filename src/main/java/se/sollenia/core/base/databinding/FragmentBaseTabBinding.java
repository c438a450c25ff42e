/*
 * Gives typed access to the views of the fragment_base_tab layout. inflate creates the layout and
 * passes its root to bind. bind resolves each child id through required and hands the views to the
 * constructor. A missing view stops binding with an exception that names its id.
 */
package se.sollenia.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import se.sollenia.ungdom.R;

/**
 * Binds the tab screen (fragment_base_tab): a collapsing toolbar over the business segments' tabs
 * and their pager.
 */
public final class FragmentBaseTabBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;
    public final TextView companyName;
    public final View dummyView;
    public final TabLayout businessSegmentsTabLayout;
    /** The business segments' tabs, under the name MainActivity and TabClickListener select a tab by. */
    public final TabLayout tabLayout;
    public final ViewPager2 contentViewPager;

    /**
     * Stores the views as given. Both tab fields end up referring to the one
     * businessSegmentsTabLayout argument.
     */
    public FragmentBaseTabBinding(CoordinatorLayout rootView, CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar,
            TextView companyName, View dummyView, TabLayout businessSegmentsTabLayout, ViewPager2 contentViewPager) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.companyName = companyName;
        this.dummyView = dummyView;
        this.businessSegmentsTabLayout = businessSegmentsTabLayout;
        // This is an alias, not a second lookup, so selecting a tab through either field acts on
        // the same TabLayout.
        this.tabLayout = businessSegmentsTabLayout;
        this.contentViewPager = contentViewPager;
    }

    /**
     * The cast makes a root that is not a CoordinatorLayout fail with ClassCastException before
     * any child is looked up. The lookups then run left to right, so the first missing id in
     * argument order is the one reported.
     */
    public static FragmentBaseTabBinding bind(View view) {
        return new FragmentBaseTabBinding((CoordinatorLayout) view, required(view, R.id.collapsing_toolbar),
                required(view, R.id.toolbar), required(view, R.id.company_name), required(view, R.id.dummy_view),
                required(view, R.id.business_segments_tab_layout), required(view, R.id.content_view_pager));
    }

    /**
     * Resolves one child by id, with the type inferred from where the result is assigned. A view
     * with the right id but the wrong class surfaces as ClassCastException at that assignment, not
     * as the NullPointerException below.
     */
    private static <T extends View> T required(View view, int id) {
        T found = ViewBindings.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    public static FragmentBaseTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still uses parent to build layout params, and the
        // view is added by hand afterwards. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_base_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
