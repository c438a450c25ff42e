package com.melsanor.apputils.appcompat.util

import android.util.Log.ASSERT
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import encode.CoroutineUtils
import androidx.core.util.Pools
import threading.MainThreadChecks
import threading.ThreadViolations
import okio.BufferedSink
import okio.GzipSink
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 *
 * A logging tree that writes log records to a file.
 *
 * It writes directly to a file on disk.
 * There is no buffering of entries so the data is presented on disk right away for easier debugging.
 *
 * Two kinds of files are used: One file called [logFile] and several rotated files that are gzipped.
 * If the max [logFile] size is reached ([maxFileSize]) it is gzipped to a rotated file called xxx.log.N.gz.
 * If more than [maxFiles] rotated files exist the oldest ones are deleted.
 *
 */
class FileLoggingTree(

    /**
     * Whether a log record should be handled or not.
     */
    private val predicate: (priority: Int, tag: String?, message: String?, throwable: Throwable?) -> Boolean = DEFAULT_PREDICATE,

    private val directory: File,
    private val baseName: String,

    /**
     * Max rotated log files to keep on disk.
     */
    private val maxFiles: Int,

    /**
     * Size in bytes at which the log file is rotated.
     */
    private val maxFileSize: Long,

    private val minPriority: Int,

    private val executor: TaskExecutor,

    ) : rn.TimberLog.TaggedTree() {

    private val logFile = File(directory, "$baseName.log")

    init {
        require(maxFiles >= 1)
        require(maxFileSize >= 1)

        // Clean up old rotated files on the executor.
        executor.execute { deleteExcessFiles() }
    }

    private var writer: BufferedSink? = null
    private val recordPool = Pools.SynchronizedPool<LogWriteTask>(10)

    override fun logsPriority(priority: Int) = priority >= minPriority

    override fun logRecord(
        tag: String?, priority: Int, message: String, throwable: Throwable?
    ) {
        // Records tagged "FileLoggingTree" are never written; that is the tag this class passes
        // with its own failure reports.
        if ("FileLoggingTree" != tag && predicate(priority, tag, message, throwable)) {
            (recordPool.acquire() ?: LogWriteTask()).apply {
                // The time is taken on the calling thread, so the entry shows when it was logged,
                // not when the executor ran it.
                time.time = CoroutineUtils.currentTimeMillis()
                this.priority = priority
                this.tag = tag
                this.message = message
                executor.execute(this)
            }
        }
    }

    private fun rotatedFile(logNumber: Int): File {
        return File(directory, "$baseName.log.${logNumber}.gz")
    }

    /**
     * Opened in append mode, so entries from earlier runs stay in the file until it is rotated.
     */
    private fun openWriter(): BufferedSink = writer ?: run {
        rn.TimberLog.setThreadTag("FileLoggingTree")
        if (!directory.isDirectory) {
            // A false mkdirs can also mean the directory appeared in the meantime, so isDirectory
            // is checked again.
            if (!directory.mkdirs() && !directory.isDirectory) {
                System.err.println("Failed to create directory $directory")
            }
        }
        rn.TimberLog.setThreadTag(null)

        FileOutputStream(logFile, true).sink().buffer().also {
            writer = it
        }
    }

    /**
     * Shifts rotated files up from the highest number down and returns the path for slot count.
     * For example, with .1 and .2 present, .2 becomes .3, then .1 becomes .2, and the .1 path is
     * returned.
     */
    private fun rotateFiles(count: Int): File {
        val current = rotatedFile(count)
        if (current.exists()) {
            val next = rotateFiles(count + 1)
            if (!current.renameTo(next)) {
                rn.TimberLog.log.tag("FileLoggingTree")
                rn.TimberLog.log.w("Failed to rename %s to %s", current, next)
            }
        }
        return current
    }

    internal fun deleteExcessFiles() {
        val existingRotatedLogs = sortedSetOf<Int>()
        directory.listFiles()?.forEach { file ->
            val match = logFilePattern.find(file.name) ?: return@forEach
            try {
                existingRotatedLogs.add(match.groups[1]!!.value.toInt())
            } catch (e: NumberFormatException) {
                rn.TimberLog.log.tag("FileLoggingTree")
                rn.TimberLog.log.e(e, "Failed to parse number for file %s", file.name)
            }
        }

        // Lower numbers are newer, so the highest numbers are removed first. With maxFiles 3 and
        // files 1 to 5, files 5 and 4 are deleted.
        while (existingRotatedLogs.size > maxFiles) {
            val it = existingRotatedLogs.descendingIterator()
            deleteFile(rotatedFile(it.next()))
            it.remove()
        }
    }

    private fun rotateIfNeeded() {
        // Flushing first makes length() include everything written so far.
        writer?.flush()

        if (logFile.length() < maxFileSize) {
            return
        }

        writer?.let { sink ->
            try {
                sink.close()
            } catch (ignore: IOException) {
            }
        }
        // Clearing the writer makes the next openWriter create a new logFile after this one is
        // deleted.
        writer = null

        // Rename old files
        val targetFile = rotateFiles(count = 1)

        // Gzip current log file
        GzipSink(FileOutputStream(targetFile, false).sink()).use { sink ->
            logFile.source().buffer().use { source ->
                source.readAll(sink)
                // The log file is deleted only after its contents have been copied into the gzip
                // file.
                deleteFile(logFile)
            }
        }

        deleteExcessFiles()
    }

    private inner class LogWriteTask : Runnable {
        var priority: Int = 0
        var tag: String? = null
        var message: String? = null
        val time = Date()

        override fun run() {
            // The lock serialises rotation and writes on this tree even if the executor runs tasks
            // on several threads. DATE_FORMAT is shared by all trees and is used under its own lock.
            synchronized(this@FileLoggingTree) {
                if (MainThreadChecks.isMainThread()) {
                    ThreadViolations.fail("You cannot call this method on the main thread")
                }
                try {
                    rotateIfNeeded()
                    openWriter()
                        .writeUtf8(synchronized(DATE_FORMAT) { DATE_FORMAT.format(time) })
                        .writeUtf8(" ")
                        .writeUtf8(priorityName(priority))
                        .writeUtf8("/")
                        .writeUtf8(tag ?: '?'.toString())
                        .writeUtf8(": ")
                        .writeUtf8(message ?: '?'.toString())
                        .writeUtf8("\n")
                        .flush()
                } catch (e: IOException) {
                    // This can happen in multiple ways:
                    // - the directory is deleted
                    // - the target file is deleted
                    // - we run out of file handles
                    writer?.let { sink ->
                        try {
                            sink.close()
                        } catch (ignore: IOException) {
                        }
                    }
                    writer = null
                    rn.TimberLog.log.tag("FileLoggingTree")
                    rn.TimberLog.log.e(e, "Failed to write log")
                }
            }
            // This runs whether or not the write succeeded, so the task goes back to the pool
            // empty.
            tag = null
            message = null
            recordPool.release(this)
        }
    }

    interface TaskExecutor {
        fun execute(runnable: Runnable)
    }

    class SingleThreadExecutor : TaskExecutor {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()

        override fun execute(runnable: Runnable) {
            // A single worker runs tasks one at a time, in submission order.
            executor.submit(runnable)
        }
    }

    companion object {
        /**
         * Matches any base name, ignoring case. Group 1 is the rotation number, and a number too
         * large for Int is caught as NumberFormatException.
         */
        private val logFilePattern = Regex(".*\\.log\\.(\\d+)\\.gz", RegexOption.IGNORE_CASE)
        val DEFAULT_PREDICATE: (Int, String?, String?, Throwable?) -> Boolean =
            { _, _, _, _ -> true }

        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH)

        private fun priorityName(priority: Int) = when (priority) {
            VERBOSE -> "VERBOSE"
            DEBUG -> "DEBUG"
            INFO -> "INFO"
            WARN -> "WARN"
            ERROR -> "ERROR"
            ASSERT -> "ASSERT"
            else -> "UNKNOWN"
        }

        private fun deleteFile(file: File) {
            rn.TimberLog.setThreadTag("FileLoggingTree")
            try {
                if (file.exists()) {
                    if (!file.delete()) {
                        // A false return from delete counts as a failure only if the file still
                        // exists.
                        if (file.exists()) {
                            throw IOException("Could not delete file $file")
                        }
                    }
                }
            } catch (e: IOException) {
                rn.TimberLog.log.tag("FileLoggingTree")
                rn.TimberLog.log.w("Failed to delete file %s", file)
            }
            rn.TimberLog.setThreadTag(null)
        }
    }
}
