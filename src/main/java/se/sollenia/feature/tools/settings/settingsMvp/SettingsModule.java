/*
 * A SettingsComponent with no state or behaviour of its own.
 */
package se.sollenia.feature.tools.settings.settingsMvp;

public final class SettingsModule implements SettingsComponent {
}
