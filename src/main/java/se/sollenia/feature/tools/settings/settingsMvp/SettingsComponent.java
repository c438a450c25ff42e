/*
 * A marker model type with no members of its own.
 */
package se.sollenia.feature.tools.settings.settingsMvp;

import app.presenter.MvpModel;

public interface SettingsComponent extends MvpModel {
}
