/*
 * Builds a typed holder for the what's-new screen's views. inflate turns the layout into views and
 * hands the root to bind, which finds the pager, its page indicator and the next label by ID and
 * returns them together with the root. If a view is missing, bind throws a NullPointerException
 * that names its ID, so no field is ever left null. The root is cast to CoordinatorLayout, so the
 * layout's top element must be one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPagerIndicator;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_whats_new: the what's-new pages, their page dots and the next button.
 */
public final class FragmentWhatsNewBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final ViewPager viewPager;
    public final ViewPagerIndicator pagerIndicator;
    public final TextView next;

    public FragmentWhatsNewBinding(CoordinatorLayout root, ViewPager viewPager, ViewPagerIndicator pagerIndicator, TextView next) {
        this.root = root;
        this.viewPager = viewPager;
        this.pagerIndicator = pagerIndicator;
        this.next = next;
    }

    public static FragmentWhatsNewBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params; the
        // container that later holds the view supplies its own.
        return inflate(inflater, null, false);
    }

    public static FragmentWhatsNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params here; attaching is done by hand on the next
        // line, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_whats_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWhatsNewBinding bind(View rootView) {
        int id = 0;
        // Each lookup stores its ID in id before searching, so a break always leaves id naming the
        // view that was not found, and the initial 0 never reaches getResourceName.
        missing: {
            id = R.id.viewPager;
            // ViewBindings.findChildViewById searches the root's children and their descendants,
            // not the root itself, and gives null when rootView is not a ViewGroup, so such a root
            // fails here at the first ID.
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missing;
            }
            id = R.id.pagerIndicator;
            ViewPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null) {
                break missing;
            }
            id = R.id.next;
            TextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missing;
            }
            return new FragmentWhatsNewBinding((CoordinatorLayout) rootView, viewPager, pagerIndicator, next);
        }
        // For example, if only pagerIndicator is absent, id holds R.id.pagerIndicator and the
        // message ends with its full resource name, in the form package:id/pagerIndicator.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
