/*
 * Immutable value holding four flags that ToolsViewModel receives at creation. Equality, hashing
 * and toString all read every one of the four fields, so two configs with the same flags are
 * interchangeable, for example as keys or when comparing an old config with a new one.
 */
package se.sollenia.feature.tools.root;

public final class ToolsViewModelConfig {

    public final boolean dapEnabled;
    public final boolean dapNotificationEnabled;
    public final boolean loggedIn;
    public final boolean hasReleaseNotes;

    /**
     * All four flags default to false.
     */
    public ToolsViewModelConfig() {
        this(false, false, false, false);
    }

    public ToolsViewModelConfig(boolean dapEnabled, boolean dapNotificationEnabled, boolean loggedIn, boolean hasReleaseNotes) {
        this.dapEnabled = dapEnabled;
        this.dapNotificationEnabled = dapNotificationEnabled;
        this.loggedIn = loggedIn;
        this.hasReleaseNotes = hasReleaseNotes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false; the class is final, so the check
        // stays symmetric.
        if (!(other instanceof ToolsViewModelConfig)) {
            return false;
        }
        ToolsViewModelConfig config = (ToolsViewModelConfig) other;
        return dapEnabled == config.dapEnabled &&
                dapNotificationEnabled == config.dapNotificationEnabled &&
                loggedIn == config.loggedIn &&
                hasReleaseNotes == config.hasReleaseNotes;
    }

    @Override
    public int hashCode() {
        // Each flag becomes 1 or 0 and is folded in with multiplier 31 in field order; for
        // example, only loggedIn and hasReleaseNotes true gives 0, then 0, then 1, then 31*1+1 =
        // 32.
        int result = dapEnabled ? 1 : 0;
        result = 31 * result + (dapNotificationEnabled ? 1 : 0);
        result = 31 * result + (loggedIn ? 1 : 0);
        result = 31 * result + (hasReleaseNotes ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ToolsViewModelConfig(isDapEnabled=" + dapEnabled +
                ", isDapNotificationEnabled=" + dapNotificationEnabled +
                ", isLoggedIn=" + loggedIn +
                ", hasReleaseNotes=" + hasReleaseNotes + ')';
    }
}
