package kotlinx.coroutines;

/** The program's own helper under this library package (not part of kotlinx.coroutines). */
public final class a0_2 {
    private a0_2() {
    }

    /** Cancels [scope] with every coroutine it runs (CoroutineScope.cancel). */
    public static void b(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }
}
