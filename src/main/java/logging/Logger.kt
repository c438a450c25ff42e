package logging

/**
 * The app's log under its other name; the same log as [TimberLogger].
 */
class Logger {
    companion object : TimberLogger.Delegate() {
        @JvmField
        val instance: TimberLogger.Delegate = this

        @JvmField
        val logger: TimberLogger.Delegate = this
    }
}
