package dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Hands out the main (UI) dispatcher, as IoDispatcherFactory does the IO one; one shared instance.
 */
public final class MainDispatcherFactory implements app.di2.ScopedProvider<CoroutineDispatcher> {
    @Override
    public final CoroutineDispatcher get() {
        return Dispatchers.getMain();
    }

    public static final class InstanceHolder {
        public static final MainDispatcherFactory INSTANCE = new MainDispatcherFactory();
    }
}
