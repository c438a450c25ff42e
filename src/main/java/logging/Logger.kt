package logging

/**
 * The app's log under its other name; the same log as [Logger2].
 */
class Logger {
    companion object : Logger2.Delegate() {
        @JvmField
        val instance: Logger2.Delegate = this

        @JvmField
        val logger: Logger2.Delegate = this
    }
}
