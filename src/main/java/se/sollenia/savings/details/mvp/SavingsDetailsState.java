/*
 * A state hierarchy for the savings details screen, whose InitialState offers a shared INSTANCE
 * constant.
 */
package se.sollenia.savings.details.mvp;

public abstract class SavingsDetailsState {

    public static final class InitialState extends SavingsDetailsState {
        public static final InitialState INSTANCE = new InitialState();
    }

}
