package se.sollenia.core.app.navigation;

/**
 * Returns a new NoOpListener on every get() call; nothing is shared.
 */
public final class NoOpListenerProvider implements la.b_2 {

    @Override
    public final Object get() {
        return new NoOpListener();
    }

    public static final class InstanceHolder {
        public static final NoOpListenerProvider INSTANCE = new NoOpListenerProvider();
    }
}
