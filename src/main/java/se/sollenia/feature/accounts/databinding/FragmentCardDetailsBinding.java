/*
 * Binds the card details screen: inflate creates the view tree detached, optionally adds it to a
 * parent, and passes it to bind. bind looks up the app bar, toolbar, card pager, progress bar and
 * command list in that fixed order. It returns a binding only when all five are found; otherwise
 * it throws for the first one absent.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_card_details: card services: the pager of cards in the app bar, the card commands and a loading spinner.
 */
public final class FragmentCardDetailsBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final ViewPager cardsPager;
    public final ContentLoadingProgressBar progress;
    public final RecyclerView cardCommandsRecyclerView;

    public FragmentCardDetailsBinding(CoordinatorLayout root, AppBarLayout appBar, Toolbar toolbar, ViewPager cardsPager, ContentLoadingProgressBar progress, RecyclerView cardCommandsRecyclerView) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.cardsPager = cardsPager;
        this.progress = progress;
        this.cardCommandsRecyclerView = cardCommandsRecyclerView;
    }

    /**
     * Inflates without a parent; attachToParent is false, so the null parent is never touched.
     */
    public static FragmentCardDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only for layout params, and attaching is done by hand, so
     * bind always receives the layout root itself rather than the parent.
     */
    public static FragmentCardDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_card_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCardDetailsBinding bind(View rootView) {
        // id is reassigned before each lookup. If the app bar and toolbar are found but the pager
        // is not, the break leaves id at R.id.cardsPager and the message names that resource.
        int id = 0;
        missing: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missing;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.cardsPager;
            ViewPager cardsPager = ViewBindings.findChildViewById(rootView, id);
            if (cardsPager == null) {
                break missing;
            }
            id = R.id.progress;
            ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missing;
            }
            id = R.id.cardCommandsRecyclerView;
            RecyclerView cardCommandsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (cardCommandsRecyclerView == null) {
                break missing;
            }
            // The root is cast to CoordinatorLayout; a layout whose root has another type fails
            // here with ClassCastException.
            return new FragmentCardDetailsBinding((CoordinatorLayout) rootView, appBar, toolbar, cardsPager, progress, cardCommandsRecyclerView);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the same root view that bind was given.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
