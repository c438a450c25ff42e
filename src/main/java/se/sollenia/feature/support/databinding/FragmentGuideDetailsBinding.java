/*
 * Maps the fragment_guide_details layout onto typed fields for the toolbar, loading indicator,
 * scroll area, text views, three lists and two groups. Both inflate overloads end in bind, which
 * looks up the ten child views one by one and throws on the first that is absent. The groups are
 * found by id like any other view, so each must exist in the layout for bind to succeed.
 */
package se.sollenia.feature.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_guide_details: one support guide: its title and body, answer options, related guides and contact methods.
 */
public final class FragmentGuideDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ContentLoadingProgressBar progressBar;
    public final NestedScrollView scrollView;
    public final TextView title;
    public final TextView body;
    public final RecyclerView optionsList;
    public final Group relatedGuidesGroup;
    public final RecyclerView relatedGuidesList;
    public final Group contactMethodsGroup;
    public final RecyclerView contactMethodsList;

    public FragmentGuideDetailsBinding(LinearLayout root, Toolbar toolbar, ContentLoadingProgressBar progressBar, NestedScrollView scrollView, TextView title, TextView body, RecyclerView optionsList, Group relatedGuidesGroup, RecyclerView relatedGuidesList, Group contactMethodsGroup, RecyclerView contactMethodsList) {
        this.root = root;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.title = title;
        this.body = body;
        this.optionsList = optionsList;
        this.relatedGuidesGroup = relatedGuidesGroup;
        this.relatedGuidesList = relatedGuidesList;
        this.contactMethodsGroup = contactMethodsGroup;
        this.contactMethodsList = contactMethodsList;
    }

    /**
     * Delegates with no parent and no attaching, so the caller is responsible for placing the
     * root.
     */
    public static FragmentGuideDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while telling the inflater not to attach yields layout params that fit
     * parent. addView runs only when attachToParent is true, which then needs a non-null parent.
     */
    public static FragmentGuideDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_guide_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGuideDetailsBinding bind(View rootView) {
        // Holds the last id attempted. Each break comes right after it is assigned, so it always
        // names the view that failed.
        int id = 0;
        // A null result at any step breaks to the exception; otherwise control reaches the return
        // with every view found.
        missing: {
            id = R.id.toolbar;
            // findChildViewById returns whatever type the assignment asks for. A view with this id
            // but another class therefore fails here with ClassCastException rather than returning
            // null.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missing;
            }
            // Order matters for the message: if title and body are both absent, title is reported
            // because it is checked first.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missing;
            }
            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missing;
            }
            id = R.id.optionsList;
            RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
            if (optionsList == null) {
                break missing;
            }
            id = R.id.relatedGuidesGroup;
            Group relatedGuidesGroup = ViewBindings.findChildViewById(rootView, id);
            if (relatedGuidesGroup == null) {
                break missing;
            }
            id = R.id.relatedGuidesList;
            RecyclerView relatedGuidesList = ViewBindings.findChildViewById(rootView, id);
            if (relatedGuidesList == null) {
                break missing;
            }
            id = R.id.contactMethodsGroup;
            Group contactMethodsGroup = ViewBindings.findChildViewById(rootView, id);
            if (contactMethodsGroup == null) {
                break missing;
            }
            id = R.id.contactMethodsList;
            RecyclerView contactMethodsList = ViewBindings.findChildViewById(rootView, id);
            if (contactMethodsList == null) {
                break missing;
            }
            // Requires the layout root to be a LinearLayout, or the cast throws.
            return new FragmentGuideDetailsBinding((LinearLayout) rootView, toolbar, progressBar, scrollView, title, body, optionsList, relatedGuidesGroup, relatedGuidesList, contactMethodsGroup, contactMethodsList);
        }
        // Example: with optionsList absent, id holds R.id.optionsList and the message ends in its
        // full resource name, such as package:id/optionsList.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
