/*
 * Inflates the company picker layout and keeps its root and four child views as public fields, so
 * callers can set the login text, show or hide the spinner and fill the rows container without
 * looking views up. The constructor takes views already found, while inflate finds them in the new
 * layout.
 */
package se.sollenia.ungdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import se.sollenia.ungdom.R;

/**
 * Binds company_picker_fragment: the login time, the loading spinner and the list of company
 * rows (in a scroll view) of the company picker dialog.
 */
public final class CompanyPickerFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView loginState;
    public final ProgressBar rolePickerLoading;
    public final LinearLayout roles;
    public final ScrollView scrollView;

    public CompanyPickerFragmentBinding(LinearLayout root, TextView loginState, ProgressBar rolePickerLoading, LinearLayout roles, ScrollView scrollView) {
        this.root = root;
        this.loginState = loginState;
        this.rolePickerLoading = rolePickerLoading;
        this.roles = roles;
        this.scrollView = scrollView;
    }

    public static CompanyPickerFragmentBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's XML layout params are not resolved against any container,
        // and the caller has to attach getRoot() itself.
        View root = inflater.inflate(R.layout.company_picker_fragment, null, false);
        // No child is checked here, so an id the layout lacks leaves that field null. The cast
        // requires the layout's root to be a LinearLayout.
        return new CompanyPickerFragmentBinding((LinearLayout) root, root.findViewById(R.id.login_state),
                root.findViewById(R.id.role_picker_loading), root.findViewById(R.id.roles), root.findViewById(R.id.scroll_view));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
