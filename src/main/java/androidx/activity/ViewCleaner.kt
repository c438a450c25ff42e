package androidx.activity

/**
 * The cleaner that DispatchRunnable kind 0 runs. Nothing builds that kind and nothing implements
 * this, so nothing says what a cleaner clears.
 */
interface ViewCleaner {
    companion object {
        /** Runs [cleaner] for DispatchRunnable kind 0; with no cleaner built anywhere it has no effect. */
        fun run(cleaner: ViewCleaner) {}
    }
}
