/*
 * Drives FileLoggingTree through its SingleThreadExecutor, then inspects the log directory for
 * filtering by priority, the record format and rotation into numbered gzip files. Writes are
 * queued on the executor, so it must finish before any file is read.
 */
package com.melsanor.apputils.appcompat.util

import android.util.Log
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileLoggingTreeTest {

    @Test
    fun writesRecordsAndRotatesFullFilesIntoAtMostMaxFilesGzips() {
        val dir = Files.createTempDirectory("logs").toFile()
        val executor = FileLoggingTree.SingleThreadExecutor()
        // Keeps at most 2 gzips, rotates past 10 bytes and drops records below INFO.
        val tree = FileLoggingTree(FileLoggingTree.DEFAULT_PREDICATE, dir, "app", 2, 10L, Log.INFO, executor)

        tree.d("below the minimum priority")
        (1..5).forEach { tree.i("message $it") }
        // Shutting down and awaiting termination lets every queued write finish; reading the files
        // earlier would race the writer.
        executor.executor.shutdown()
        assertTrue(executor.executor.awaitTermination(10, TimeUnit.SECONDS))

        // Each record fills the 10-byte file, so every later write first gzips it away.
        val current = File(dir, "app.log").readText()
        assertTrue(current, current.endsWith(" INFO/?: message 5\n"))
        // Five records leave message 4 in .1 and message 3 in .2, while messages 1 and 2 have been
        // pushed past the limit of two.
        assertTrue(gunzip(File(dir, "app.log.1.gz")).endsWith("message 4\n"))
        assertTrue(gunzip(File(dir, "app.log.2.gz")).endsWith("message 3\n"))
        assertFalse(File(dir, "app.log.3.gz").exists())
        assertEquals(3, dir.listFiles()!!.size)
        assertFalse((current + gunzip(File(dir, "app.log.1.gz"))).contains("below the minimum"))
    }

    private fun gunzip(file: File) = GZIPInputStream(file.inputStream()).use { it.readBytes().decodeToString() }
}
