/*
 * Holds the dashboard settings views once bind has checked that each one exists. inflate builds
 * the view tree and hands it to bind. bind looks up every child by ID in a fixed order and stops
 * at the first missing one, naming it in a NullPointerException. The constructor stores what it is
 * given without checks, so only bind guarantees non-null fields.
 */
package se.sollenia.feature.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.core.app.ui.SwitchRow;
import se.sollenia.ungdom.R;

/**
 * Binds dashboard_settings_fragment: the expenses dashboard's settings: its toolbar, the rows that open the dashboard, exclusion and info settings, the cut-off date choice and the accounts list.
 */
public final class DashboardSettingsFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final Toolbar accountsAndCardsCutoffToolbar;
    public final View content;
    public final ProgressBar loading;
    public final View dashboardRow;
    public final View exclusionRow;
    public final View infoRow;
    public final RecyclerView accounts;
    public final TextView accountsHeader;
    public final RecyclerView accountsList;
    public final View adjustedButton;
    public final RadioButton adjustedRadioButton;
    public final View notAdjustedButton;
    public final RadioButton notAdjustedRadioButton;
    public final Button cutOffDateButton;
    public final View settingsCutOffDateEmptyState;
    public final View divider;
    public final View userError;
    public final TextView errorText;

    /** The exclusion row's switch, as its click listener reads it. */
    public SwitchRow getExclusionSwitch() {
        return (SwitchRow) exclusionRow;
    }

    public DashboardSettingsFragmentBinding(LinearLayout root, Toolbar toolbar, Toolbar accountsAndCardsCutoffToolbar, View content, ProgressBar loading, View dashboardRow, View exclusionRow, View infoRow, RecyclerView accounts, TextView accountsHeader, RecyclerView accountsList, View adjustedButton, RadioButton adjustedRadioButton, View notAdjustedButton, RadioButton notAdjustedRadioButton, Button cutOffDateButton, View settingsCutOffDateEmptyState, View divider, View userError, TextView errorText) {
        this.root = root;
        this.toolbar = toolbar;
        this.accountsAndCardsCutoffToolbar = accountsAndCardsCutoffToolbar;
        this.content = content;
        this.loading = loading;
        this.dashboardRow = dashboardRow;
        this.exclusionRow = exclusionRow;
        this.infoRow = infoRow;
        this.accounts = accounts;
        this.accountsHeader = accountsHeader;
        this.accountsList = accountsList;
        this.adjustedButton = adjustedButton;
        this.adjustedRadioButton = adjustedRadioButton;
        this.notAdjustedButton = notAdjustedButton;
        this.notAdjustedRadioButton = notAdjustedRadioButton;
        this.cutOffDateButton = cutOffDateButton;
        this.settingsCutOffDateEmptyState = settingsCutOffDateEmptyState;
        this.divider = divider;
        this.userError = userError;
        this.errorText = errorText;
    }

    /**
     * With no parent, nothing is attached and the root's XML layout params are not applied against
     * a parent.
     */
    public static DashboardSettingsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DashboardSettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply the root's layout
        // params. Adding the view by hand keeps one path for both cases.
        View root = inflater.inflate(R.layout.dashboard_settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DashboardSettingsFragmentBinding bind(View rootView) {
        // The starting zero only gives id a value. Every break follows a new assignment, so the
        // message never uses zero.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            // findChildViewById searches below rootView, so an ID set on the root itself would not
            // be found.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            // Both toolbars are required, so a layout without the cut-off toolbar fails here.
            id = R.id.accountsAndCardsCutoffToolbar;
            Toolbar accountsAndCardsCutoffToolbar = ViewBindings.findChildViewById(rootView, id);
            if (accountsAndCardsCutoffToolbar == null) {
                break missing;
            }
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missing;
            }
            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missing;
            }
            id = R.id.dashboardRow;
            View dashboardRow = ViewBindings.findChildViewById(rootView, id);
            if (dashboardRow == null) {
                break missing;
            }
            id = R.id.exclusionRow;
            View exclusionRow = ViewBindings.findChildViewById(rootView, id);
            if (exclusionRow == null) {
                break missing;
            }
            id = R.id.infoRow;
            View infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missing;
            }
            // accounts and accountsList are separate RecyclerViews under separate IDs, and both
            // must exist.
            id = R.id.accounts;
            RecyclerView accounts = ViewBindings.findChildViewById(rootView, id);
            if (accounts == null) {
                break missing;
            }
            id = R.id.accountsHeader;
            TextView accountsHeader = ViewBindings.findChildViewById(rootView, id);
            if (accountsHeader == null) {
                break missing;
            }
            id = R.id.accountsList;
            RecyclerView accountsList = ViewBindings.findChildViewById(rootView, id);
            if (accountsList == null) {
                break missing;
            }
            // The adjusted and not-adjusted choices are each a View and a RadioButton under their
            // own IDs, and all four are required.
            id = R.id.adjustedButton;
            View adjustedButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustedButton == null) {
                break missing;
            }
            id = R.id.adjustedRadioButton;
            RadioButton adjustedRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustedRadioButton == null) {
                break missing;
            }
            id = R.id.notAdjustedButton;
            View notAdjustedButton = ViewBindings.findChildViewById(rootView, id);
            if (notAdjustedButton == null) {
                break missing;
            }
            id = R.id.notAdjustedRadioButton;
            RadioButton notAdjustedRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (notAdjustedRadioButton == null) {
                break missing;
            }
            id = R.id.cutOffDateButton;
            Button cutOffDateButton = ViewBindings.findChildViewById(rootView, id);
            if (cutOffDateButton == null) {
                break missing;
            }
            // These are required whatever their visibility, since the lookup also finds hidden
            // views.
            id = R.id.settingsCutOffDateEmptyState;
            View settingsCutOffDateEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (settingsCutOffDateEmptyState == null) {
                break missing;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missing;
            }
            id = R.id.userError;
            View userError = ViewBindings.findChildViewById(rootView, id);
            if (userError == null) {
                break missing;
            }
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missing;
            }
            // Reached only when all nineteen children were found. The root is cast to
            // LinearLayout, which throws a ClassCastException if it is another type.
            return new DashboardSettingsFragmentBinding((LinearLayout) rootView, toolbar, accountsAndCardsCutoffToolbar, content, loading, dashboardRow, exclusionRow, infoRow, accounts, accountsHeader, accountsList, adjustedButton, adjustedRadioButton, notAdjustedButton, notAdjustedRadioButton, cutOffDateButton, settingsCutOffDateEmptyState, divider, userError, errorText);
        }
        // id holds the lookup that failed. If accounts is missing, for example, the message
        // carries the full resource name of R.id.accounts rather than a number.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
