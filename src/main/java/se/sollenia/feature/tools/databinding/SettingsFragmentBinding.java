/*
 * Gives typed access to the settings screen's toolbar, rows and version text. bind hands the root
 * to a private constructor, which finds each view with findViewById.
 */
package se.sollenia.feature.tools.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import se.sollenia.core.app.ui.DescriptionRow;
import se.sollenia.ungdom.R;

/**
 * Binds settings_fragment: the toolbar, the settings rows and the version line.
 */
public final class SettingsFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final DescriptionRow settingsPush;
    public final DescriptionRow settingsDashboard;
    public final DescriptionRow listAmountType;
    /** The amount-type row, under the name the amount-type dialog's listener reads it by. */
    public final DescriptionRow amountTypeRow;
    public final DescriptionRow clearChartHistory;
    public final DescriptionRow languageButton;
    public final DescriptionRow themeButton;
    public final TextView version;

    private SettingsFragmentBinding(LinearLayout root) {
        this.root = root;
        // findViewById searches the root and its descendants. There is no null check, so a view
        // missing from the layout leaves its field null instead of throwing as the other bindings
        // do.
        toolbar = root.findViewById(R.id.toolbar);
        settingsPush = root.findViewById(R.id.settingsPush);
        settingsDashboard = root.findViewById(R.id.settingsDashboard);
        listAmountType = root.findViewById(R.id.listAmountType);
        // Same object as listAmountType, not a second lookup.
        amountTypeRow = listAmountType;
        clearChartHistory = root.findViewById(R.id.clearChartHistory);
        languageButton = root.findViewById(R.id.languageButton);
        themeButton = root.findViewById(R.id.themeButton);
        version = root.findViewById(R.id.version);
    }

    public static SettingsFragmentBinding bind(View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException.
        return new SettingsFragmentBinding((LinearLayout) rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
