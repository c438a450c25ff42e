/*
 * Checks ExceptionHandlerThread. After it has run, the default uncaught handler writes a crash
 * file named crash-… into the given folder. It then passes the same throwable on to the handler
 * that was installed before.
 */
package se.sollenia.common.util

import java.io.File
import java.nio.file.Files

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ExceptionHandlerThreadTest {
    @Test
    fun aCrashIsWrittenToTheFolderAndHandedOnToTheHandlerBefore() {
        val folder = Files.createTempDirectory("crashes").toFile()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        var handedOn: Throwable? = null
        // Installs a recording handler first, so the thread has a previous handler to pass crashes
        // on to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn = e }
        try {
            val thread = ExceptionHandlerThread(folder.absolutePath)
            thread.start()
            // join waits until the thread has run and replaced the default handler, which the next
            // lines then call.
            thread.join()
            val crash = IllegalStateException("broken start")
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

            val files = folder.listFiles()!!
            assertEquals(1, files.size)
            assertTrue(files[0].name.startsWith("crash-"))
            assertTrue(files[0].readText().contains("IllegalStateException: broken start"))
            assertSame(crash, handedOn)
        } finally {
            // Restores the original handler and deletes the folder, so later tests see neither.
            Thread.setDefaultUncaughtExceptionHandler(before)
            folder.deleteRecursively()
        }
    }
}
