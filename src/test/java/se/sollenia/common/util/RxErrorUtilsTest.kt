/*
 * Checks the global RxJava error handler set up by RxErrorUtils. An IOException is absorbed, while
 * an IllegalStateException reaches the current thread's uncaught handler.
 */
package se.sollenia.common.util

import java.io.IOException

import io.reactivex.plugins.RxJavaPlugins

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RxErrorUtilsTest {
    /**
     * Clears the global plugin handler so it does not leak into other tests.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun lateErrorsAreLoggedAndBugsGoToTheThreadHandler() {
        val previous = Thread.currentThread().uncaughtExceptionHandler
        var uncaught: Throwable? = null
        // Records whatever reaches this thread's handler. The previous handler is restored in
        // finally.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught = e }
        try {
            RxErrorUtils.setUpErrorHandler()
            // RxJava hands on an error whose subscriber is gone, wrapped as undeliverable.
            RxJavaPlugins.onError(IOException("late network failure"))
            assertNull(uncaught)
            val bug = IllegalStateException("bug")
            RxJavaPlugins.onError(bug)
            assertEquals(bug, uncaught)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = previous
        }
    }
}
