package se.sollenia.feature.tools.settings.settingsMvp;

import app.presenter.BaseListView;

import se.sollenia.model.mas.adapter.model.MasError;

public interface SettingsErrorListener extends BaseListView {
    /**
     * Receives MasError values; it is the listener type the settings view is bound to.
     */
    void showError(MasError error);

    /** The pickers, dialogs and screens the presenter opens, and the theme and restart it asks for. */
    void showAmountTypePicker();
    void showClearCacheDialog();
    void showLanguageSettings();
    void showThemePicker();
    void applyNightMode(int mode);
    void onCacheCleared();
}
