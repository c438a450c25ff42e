/*
 * Immutable value holding a button's string resource id and enabled flag. Equals, hashCode and
 * toString are defined over both fields so that equal states can be detected and logged.
 */
package se.sollenia.support.yourmeeting.details;

public final class ActionButtonUIState {
    public final int stringResId;
    public final boolean isEnabled;

    public ActionButtonUIState(int stringResId, boolean isEnabled) {
        this.stringResId = stringResId;
        this.isEnabled = isEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionButtonUIState)) return false;
        ActionButtonUIState o = (ActionButtonUIState) other;
        return this.stringResId == o.stringResId && this.isEnabled == o.isEnabled;
    }

    @Override
    public final int hashCode() {
        // Adds the flag as 0 or 1 to 31 times the id hash. For example, id 5 and enabled gives 1 +
        // 5 * 31 = 156.
        return (this.isEnabled ? 1 : 0) + (Integer.hashCode(this.stringResId) * 31);
    }

    @Override
    public final String toString() {
        return androidx.activity.result.StringAndViewHelpers.appendAndBuild(new StringBuilder("ActionButtonUIState(stringResId=").append(this.stringResId)
                .append(", isEnabled="), this.isEnabled, ')');
    }
}
