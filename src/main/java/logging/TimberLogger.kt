package logging

import timber.log.Timber

/**
 * The app's log. Every message is handed on to Timber; [instance] (also under the names
 * [INSTANCE], [logger] and [tree]) gives the same log as an object.
 */
class TimberLogger {
    open class Delegate {
        open fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
        open fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
        open fun debug(t: Throwable?, message: String, vararg args: Any?) = Timber.d(t, message, *args)
        open fun i(message: String, vararg args: Any?) = Timber.i(message, *args)
        open fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
        open fun w(t: Throwable?) = Timber.w(t)
        open fun w(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)
        open fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
        open fun warn(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)
        open fun warning(message: String) = Timber.w(message)
        open fun e(t: Throwable?) = Timber.e(t)
        open fun e(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
        open fun error(t: Throwable?) = Timber.e(t)
        open fun error(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
        open fun error(message: String, t: Throwable? = null) = Timber.e(t, message)
        open fun exception(t: Throwable?, message: String) = Timber.e(t, message)
        open fun logError(message: String) = Timber.e(message)
        open fun logError(t: Throwable?, message: String) = Timber.e(t, message)
        open fun logError(t: Throwable?) = Timber.e(t)
        open fun eventsTrackingLog(message: String) = Timber.d(message)

        /** Logs a message, or a throwable with its stack trace. */
        open fun log(message: Any?) = if (message is Throwable) Timber.d(message) else Timber.d(message.toString())

        /** Tags the next line with the name of the file it was written to (LogFileWriter). */
        open fun prepareFile(name: String) = tag(name)

        /** Logs one line as it was written to a file. */
        open fun logLine(line: String) = Timber.d(line)

        /** Tags the next message; gives the log back, so the message can follow in the same call. */
        open fun tag(tag: String): Delegate = apply { Timber.tag(tag) }
    }

    companion object : Delegate() {
        @JvmField
        val instance: Delegate = this

        @JvmField
        val INSTANCE: Delegate = this

        @JvmField
        val logger: Delegate = this

        @JvmField
        val tree: Delegate = this

        @JvmStatic
        override fun log(message: Any?) = super.log(message)

        @JvmStatic
        override fun logError(message: String) = super.logError(message)
    }
}
