/*
 * Scoped provider that returns a new PendingActionFragmentFactory, the package's
 * IntentBuntResolver, on every get(). InstanceHolder keeps one shared provider instance.
 */
package se.sollenia.core.app.navigation;

public final class PendingActionFactoryProvider implements app.di2.ScopedProvider {
    @Override
    public final Object get() {
        return new PendingActionFragmentFactory();
    }

    public static final class InstanceHolder {
        public static final PendingActionFactoryProvider INSTANCE = new PendingActionFactoryProvider();
    }
}
