package kotlinx.coroutines;

/** The program's own helper under this library package (not part of kotlinx.coroutines). */
public final class ScopeHelpers {
    private ScopeHelpers() {
    }

    /** Cancels [scope] with every coroutine it runs (CoroutineScope.cancel). */
    public static void cancel(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }
}
