/*
 * Empty marker interface implemented by SettingsOption's first, second and sixth classes.
 */
package se.sollenia.feature.tools.settings.compose;

public interface SettingsRowItem {
}
