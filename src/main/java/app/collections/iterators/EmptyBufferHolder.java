package app.collections.iterators;

/** The one empty buffer that map iterators start on before they are given entries. */
final class EmptyBufferHolder {
    static final EmptyBufferHolder INSTANCE = new EmptyBufferHolder();

    final Object[] buffer = new Object[0];
}
