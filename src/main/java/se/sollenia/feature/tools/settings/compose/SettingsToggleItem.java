/*
 * Empty marker interface implemented by SettingsOption's third, fourth and fifth classes.
 */
package se.sollenia.feature.tools.settings.compose;

public interface SettingsToggleItem {
}
