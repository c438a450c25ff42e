/*
 * Immutable pair of title and body resource ids with value equality over both fields, so states
 * built from the same resources are interchangeable in comparisons and as hash keys.
 */
package se.sollenia.support.yourmeeting.details;

public final class FinancialSituationUIState {
    public final int titleResId;
    public final int bodyResId;

    public FinancialSituationUIState(int titleResId, int bodyResId) {
        this.titleResId = titleResId;
        this.bodyResId = bodyResId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FinancialSituationUIState)) return false;
        FinancialSituationUIState o = (FinancialSituationUIState) other;
        return this.titleResId == o.titleResId && this.bodyResId == o.bodyResId;
    }

    @Override
    public final int hashCode() {
        // Body hash plus 31 times the title hash. For example, title 2 and body 3 gives 3 + 2 * 31
        // = 65.
        return Integer.hashCode(this.bodyResId) + (Integer.hashCode(this.titleResId) * 31);
    }

    @Override
    public final String toString() {
        return androidx.activity.result.StringAndViewHelpers.appendAndBuild(new StringBuilder("FinancialSituationUIState(titleResId=").append(this.titleResId)
                .append(", bodyResID="), this.bodyResId, ')');
    }
}
