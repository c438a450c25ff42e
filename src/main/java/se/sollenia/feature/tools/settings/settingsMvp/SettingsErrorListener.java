package se.sollenia.feature.tools.settings.settingsMvp;

import app.presenter.BaseListView;

import se.sollenia.model.mas.adapter.model.MasError;

public interface SettingsErrorListener extends BaseListView {
    /**
     * Receives MasError values; it is the listener type the settings view is bound to.
     */
    void showError(MasError error);
}
