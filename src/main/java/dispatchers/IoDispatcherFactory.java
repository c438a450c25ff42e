package dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Hands out the IO dispatcher that the repositories and managers run their coroutines on; one
 * shared instance.
 */
public final class IoDispatcherFactory implements app.di2.ScopedProvider<CoroutineDispatcher> {
    @Override
    public final CoroutineDispatcher get() {
        return Dispatchers.getIO();
    }

    public static final class InstanceHolder {
        public static final IoDispatcherFactory INSTANCE = new IoDispatcherFactory();
    }
}
