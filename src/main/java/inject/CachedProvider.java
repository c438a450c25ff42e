package inject;

import dagger.internal.DoubleCheck;

/**
 * A provider that asks its delegate once and then gives that same instance.
 */
public final class CachedProvider {
    private CachedProvider() {
    }

    public static <T> Provider<T> of(javax.inject.Provider<T> delegate) {
        final javax.inject.Provider<T> cached = DoubleCheck.provider(delegate);
        return cached::get;
    }
}
