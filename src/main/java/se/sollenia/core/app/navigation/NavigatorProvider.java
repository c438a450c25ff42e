package se.sollenia.core.app.navigation;

/**
 * Scoped provider that returns a new DefaultNavigator on every get(). InstanceHolder keeps one
 * shared provider instance.
 */
public final class NavigatorProvider implements app.di2.ScopedProvider {
    @Override
    public final Object get() {
        return new DefaultNavigator();
    }

    public static final class InstanceHolder {
        public static final NavigatorProvider INSTANCE = new NavigatorProvider();
    }
}
