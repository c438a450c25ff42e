/*
 * Scoped provider that returns a new SecondaryNavigator on every get(). InstanceHolder keeps one
 * shared provider instance.
 */
package se.sollenia.core.app.navigation;

public final class SecondaryProvider implements app.di2.ScopedProvider {
    @Override
    public final Object get() {
        return new SecondaryNavigator();
    }

    public static final class InstanceHolder {
        public static final SecondaryProvider INSTANCE = new SecondaryProvider();
    }
}
