/*
 * An immutable holder for the selected theme mode with value equality: two states are equal when
 * they hold the same ThemeMode reference, and hashCode matches that.
 */
package se.sollenia.feature.tools.settings.theme;

import se.sollenia.compose.ThemeMode;

public final class ThemeSettingsViewState {
    public final ThemeMode themeMode;

    /**
     * Leaves themeMode null, so equals and hashCode must tolerate a missing mode.
     */
    public ThemeSettingsViewState() {
        this(null);
    }

    public ThemeSettingsViewState(ThemeMode themeMode) {
        this.themeMode = themeMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ThemeSettingsViewState)) {
                return false;
            }
            return this.themeMode == ((ThemeSettingsViewState) obj).themeMode;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ThemeMode themeMode = this.themeMode;
        // A null mode hashes to 0, so two empty states agree with equals, which treats them as
        // equal.
        if (themeMode == null) {
            return 0;
        }
        return themeMode.hashCode();
    }

    @Override
    public final String toString() {
        return "ThemeSettingsViewState(themeModes=" + this.themeMode + ")";
    }
}
