/*
 * Scoped provider that builds a fresh NoOpListener on every get(). InstanceHolder holds the single
 * shared provider instance.
 */
package se.sollenia.core.app.navigation;

public final class NoOpListenerProvider implements app.di2.ScopedProvider {

    @Override
    public final Object get() {
        return new NoOpListener();
    }

    public static final class InstanceHolder {
        public static final NoOpListenerProvider INSTANCE = new NoOpListenerProvider();
    }
}
