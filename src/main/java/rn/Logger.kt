package rn

/**
 * The app's log under the name these screens import; the same log as [logging.Logger2].
 */
class Logger {
    companion object : logging.Logger2.Delegate() {
        @JvmField
        val instance: logging.Logger2.Delegate = this

        @JvmField
        val logger: logging.Logger2.Delegate = this

        @JvmStatic
        override fun log(message: Any?) = super.log(message)
    }
}
