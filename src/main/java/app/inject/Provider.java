package app.inject;

/**
 * The same provider under the name the repository providers use.
 */
public interface Provider<T> extends inject.Provider<T> {
}
