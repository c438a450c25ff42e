/*
 * Scoped provider that builds a fresh NoOpCallback on every get(). InstanceHolder holds the single
 * shared provider instance.
 */
package se.sollenia.core.app.navigation;

public final class NoOpCallbackProvider implements app.di2.ScopedProvider {
    @Override
    public final Object get() {
        return new NoOpCallback();
    }

    public static final class InstanceHolder {
        public static final NoOpCallbackProvider INSTANCE = new NoOpCallbackProvider();
    }
}
