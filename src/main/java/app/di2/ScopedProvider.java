package app.di2;

import inject.Provider;

/**
 * Adds nothing to Provider; it is the type DoubleCheck.wrap accepts.
 */
public interface ScopedProvider<T> extends Provider<T> {
    /** DoubleCheck.wrap under the name the save-recipient dialog calls it by. */
    static Provider wrap(ScopedProvider provider) { return DoubleCheck.wrap(provider); }
}
