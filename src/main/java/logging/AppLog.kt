package logging

/**
 * The app's log under the name the payment and e-invoice screens use; the same log as [Logger2].
 */
class AppLog {
    companion object : Logger2.Delegate() {
        @JvmField
        val tree: Logger2.Delegate = this

        @JvmStatic
        override fun error(t: Throwable?, message: String, vararg args: Any?) = super.error(t, message, *args)

        fun logException(t: Throwable?, message: String) = exception(t, message)
    }
}
