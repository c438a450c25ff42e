package rn

/**
 * The app's log under the name these screens import; the same log as [logging.TimberLogger].
 */
class Logger {
    companion object : logging.TimberLogger.Delegate() {
        @JvmField
        val instance: logging.TimberLogger.Delegate = this

        @JvmField
        val logger: logging.TimberLogger.Delegate = this

        @JvmStatic
        override fun log(message: Any?) = super.log(message)
    }
}
