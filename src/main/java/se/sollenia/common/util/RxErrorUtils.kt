package se.sollenia.common.util

import java.io.IOException

import errors.handleException

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import logging.TimberLogger

/** The handling of errors of the app's reactive streams. */
object RxErrorUtils {
    /**
     * Errors that reach RxJava after their stream has ended (its subscriber is gone), and failed
     * network or interrupted work, are logged instead of ending the app; any other error is a bug
     * and goes to the thread's uncaught-exception handler.
     */
    @JvmStatic
    fun setUpErrorHandler() {
        RxJavaPlugins.setErrorHandler { error ->
            val cause = if (error is UndeliverableException) error.cause ?: error else error
            if (error is UndeliverableException || cause is IOException || cause is InterruptedException) {
                TimberLogger.e(cause)
            } else {
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler?.uncaughtException(thread, cause)
            }
        }
    }

    /** Logs an error that the screen shows or gets over itself. */
    @JvmStatic
    fun handleError(error: Throwable) {
        TimberLogger.e(error)
    }

    /** Logs the error of a failed load; a cancellation is rethrown, since it is no failure. */
    @JvmStatic
    fun rethrowningBleError(error: Throwable?) {
        if (error == null) return
        handleException(error)
        TimberLogger.e(error)
    }
}
