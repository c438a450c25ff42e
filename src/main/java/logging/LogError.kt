package logging

/** Logs this throwable as an error. */
fun Throwable.logError() = TimberLogger.e(this)

/** Logs [t] as an error. */
@JvmName("logErrorOf")
fun logError(t: Throwable) = TimberLogger.e(t)
