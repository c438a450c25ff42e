package se.sollenia.feature.tools.settings.settingsMvp;

import app.presenter.BaseView;

public interface SettingsView extends BaseView<SettingsErrorListener> {
    /**
     * Errors do not go through this method; they reach SettingsErrorListener.
     */
    void setProgressVisible(boolean visible);

    /** The settings screen's actions, as the old settings screen and its dialogs call them. */
    void onClearCacheConfirmed();
    void onListAmountTypeClicked();
    void onClearChartHistoryClicked();
    void onLanguageClicked();
    void onThemeClicked();
    void applySetting(int nightMode);
}
