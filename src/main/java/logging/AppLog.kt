package logging

/**
 * The app's log under the name the payment and e-invoice screens use; the same log as [TimberLogger].
 */
class AppLog {
    companion object : TimberLogger.Delegate() {
        @JvmField
        val tree: TimberLogger.Delegate = this

        @JvmStatic
        override fun error(t: Throwable?, message: String, vararg args: Any?) = super.error(t, message, *args)

        fun logException(t: Throwable?, message: String) = exception(t, message)
    }
}
