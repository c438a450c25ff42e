package logging

/** Logs this throwable as an error. */
fun Throwable.logError() = Logger2.e(this)

/** Logs [t] as an error. */
@JvmName("logErrorOf")
fun logError(t: Throwable) = Logger2.e(t)
