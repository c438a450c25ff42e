package se.sollenia.feature.tools.settings.settingsMvp;

import app.presenter.BaseView;

public interface SettingsView extends BaseView<SettingsErrorListener> {
    /**
     * Errors do not go through this method; they reach SettingsErrorListener.
     */
    void setProgressVisible(boolean visible);
}
