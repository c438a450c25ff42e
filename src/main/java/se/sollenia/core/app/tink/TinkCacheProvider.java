/*
 * Creates a new empty TinkTimestampCache on each get; SingletonHolder keeps one shared provider.
 */
package se.sollenia.core.app.tink;

import app.di2.ScopedProvider;

public final class TinkCacheProvider implements ScopedProvider {

    @Override
    public final Object get() {
        return new TinkTimestampCache();
    }

    public static final class SingletonHolder {
        public static final TinkCacheProvider INSTANCE = new TinkCacheProvider();
    }
}
