package se.sollenia.common.util

import java.io.File
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Registers the app's default handler of uncaught exceptions: the stack trace of a crash is
 * written to a file in the given folder (crash-<time>.txt), then the handler that was registered
 * before gets the exception as it would have.
 */
class ExceptionHandlerThread(private val folder: String) : Thread("ExceptionHandlerThread") {

    override fun run() {
        val previous = getDefaultUncaughtExceptionHandler()
        setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                writeCrash(throwable)
            } finally {
                previous?.uncaughtException(thread, throwable)
            }
        }
    }

    /** Writes the throwable's stack trace to a new crash file and returns the file. */
    fun writeCrash(throwable: Throwable): File {
        val stamp = SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.ROOT).format(Date())
        val file = File(folder, "crash-$stamp.txt")
        PrintWriter(file).use { throwable.printStackTrace(it) }
        return file
    }
}
