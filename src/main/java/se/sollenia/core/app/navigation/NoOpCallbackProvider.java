package se.sollenia.core.app.navigation;

/**
 * Returns a new NoOpCallback on every get() call; nothing is shared.
 */
public final class NoOpCallbackProvider implements la.b_2 {
    @Override
    public final Object get() {
        return new NoOpCallback();
    }

    public static final class InstanceHolder {
        public static final NoOpCallbackProvider INSTANCE = new NoOpCallbackProvider();
    }
}
