/*
 * Abstract base with no members, extended by BaseDimensions.
 */
package se.sollenia.core.app.main;

public abstract class BaseLayoutParams {
}
