package se.sollenia.common.util

import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Copies of downloaded, picked and bundled files.
 */
object ImageFiles {
    /** Writes all of [input] to [file], replacing what it held, and closes [input]. */
    @JvmStatic
    @Throws(IOException::class)
    fun copyToFile(file: File, input: InputStream) {
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun copy(file: File, input: InputStream) = copyToFile(file, input)

    @JvmStatic
    @Throws(IOException::class)
    fun writeToFile(file: File, input: InputStream) = copyToFile(file, input)

    /** The text of [input] in UTF-8; [input] is closed. */
    @JvmStatic
    @Throws(IOException::class)
    fun readString(input: InputStream): String = input.bufferedReader().use { it.readText() }
}
