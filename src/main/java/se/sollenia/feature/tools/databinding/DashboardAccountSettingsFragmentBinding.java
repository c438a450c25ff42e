/*
 * Collects the views with plain findViewById in a private constructor that is reached only through
 * bind, with no check that any view is present.
 */
package se.sollenia.feature.tools.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import se.sollenia.core.app.ui.SwitchRow;
import se.sollenia.ungdom.R;

/**
 * Binds dashboard_account_settings_fragment: an account's dashboard switches (include it, share it)
 * with their footers.
 */
public final class DashboardAccountSettingsFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final SwitchRow switchIncludeAccount;
    public final TextView switchIncludeAccountInfoFooter;
    public final SwitchRow switchSharedAccount;
    public final TextView switchSharedAccountInfoFooter;

    /**
     * Each field is whatever findViewById returns, so a view absent from the layout leaves its
     * field null instead of failing here.
     */
    private DashboardAccountSettingsFragmentBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        switchIncludeAccount = root.findViewById(R.id.switchIncludeAccount);
        switchIncludeAccountInfoFooter = root.findViewById(R.id.switchIncludeAccountInfoFooter);
        switchSharedAccount = root.findViewById(R.id.switchSharedAccount);
        switchSharedAccountInfoFooter = root.findViewById(R.id.switchSharedAccountInfoFooter);
    }

    public static DashboardAccountSettingsFragmentBinding bind(View rootView) {
        // The cast throws a ClassCastException if the layout's root is not a LinearLayout. There
        // is no inflate, so callers pass a view that is already inflated.
        return new DashboardAccountSettingsFragmentBinding((LinearLayout) rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
