/*
 * Callbacks for account settings. Note that showPrompt takes enabled before selected, while
 * showToggles takes selected before enabled.
 */
package se.sollenia.core.app.aggregation.settings.account;

import app.presenter.BaseListView;

public interface AccountSettingsViewState extends BaseListView {
    void showAccountState(boolean isEnabled);

    void onError(Throwable throwable);

    void showPrompt(boolean isEnabled, boolean isSelected);

    void showToggles(boolean isSelected, boolean isEnabled);
}
