/*
 * Holds two immutable int values as a concrete BaseLayoutParams subtype.
 */
package se.sollenia.core.app.main;

public final class BaseDimensions extends BaseLayoutParams {
    public final int first;
    public final int second;

    public BaseDimensions(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
