/*
 * Screen view for one account's settings, driven by three separate flags: checked, enabled and
 * selected.
 */
package se.sollenia.core.app.aggregation.settings.account;

import app.presenter.BaseView;

public interface AccountSettingsView extends BaseView<AccountSettingsViewState> {

    void showChecked(boolean checked);

    void showEnabled(boolean enabled);

    void showSelected(boolean isSelected);
}
