/*
 * Show and Hide events each carry the FinancialSituationUIState to display or remove, and the
 * subclass alone tells which action applies.
 */
package se.sollenia.support.yourmeeting.details;

public abstract class FinancialSituationEvent {
    public static final class Show extends FinancialSituationEvent {
        public final FinancialSituationUIState state;

        public Show(FinancialSituationUIState state) {
            this.state = state;
        }
    }
    public static final class Hide extends FinancialSituationEvent {
        public final FinancialSituationUIState state;

        public Hide(FinancialSituationUIState state) {
            this.state = state;
        }
    }
}
