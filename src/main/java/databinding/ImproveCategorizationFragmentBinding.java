/*
 * Builds a typed holder for the categorization onboarding screen: the pager, its indicator, the
 * next button and an empty-state view. Both inflate overloads end in bind, which finds the four
 * views by ID in a fixed order and casts the root to LinearLayout. A missing view makes bind throw
 * a NullPointerException that names its ID, so a built instance has no null fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPagerIndicator;
import se.sollenia.ungdom.R;

/**
 * Binds improve_categorization_fragment: the categorization onboarding: its pages of transactions, their page dots, the next button and the empty state.
 */
public final class ImproveCategorizationFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final ViewPager viewPager;
    public final ViewPagerIndicator circlePagerIndicator;
    public final Button next;
    /**
     * Typed as a plain View, so whatever element carries this ID is accepted.
     */
    public final View emptyState;

    public ImproveCategorizationFragmentBinding(LinearLayout root, ViewPager viewPager, ViewPagerIndicator circlePagerIndicator, Button next, View emptyState) {
        this.root = root;
        this.viewPager = viewPager;
        this.circlePagerIndicator = circlePagerIndicator;
        this.next = next;
        this.emptyState = emptyState;
    }

    public static ImproveCategorizationFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated detached and then added by hand, so parent must be non-null when
     * attachToParent is true. Otherwise it only supplies layout params.
     */
    public static ImproveCategorizationFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.improve_categorization_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImproveCategorizationFragmentBinding bind(View rootView) {
        int id = 0;
        // The lookups run in field order, and the first one that fails ends the block. If both
        // next and emptyState are absent, only next is reported.
        missing: {
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missing;
            }
            id = R.id.circlePagerIndicator;
            ViewPagerIndicator circlePagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (circlePagerIndicator == null) {
                break missing;
            }
            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missing;
            }
            id = R.id.emptyState;
            // This is the last lookup, so reaching the constructor means all four views were
            // found.
            View emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missing;
            }
            // The cast comes only after every lookup succeeds, so a root of the wrong type fails
            // with ClassCastException, not with the missing-view message.
            return new ImproveCategorizationFragmentBinding((LinearLayout) rootView, viewPager, circlePagerIndicator, next, emptyState);
        }
        // id still holds the ID whose lookup failed; getResourceName turns it into a readable name
        // for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
