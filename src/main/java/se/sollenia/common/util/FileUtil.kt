package se.sollenia.common.util

import java.io.File
import java.io.InputStream

/** Files the app writes for the user to open. */
object FileUtil {
    /** Writes all that [input] holds into [file], replacing its content, and closes the stream. */
    @JvmStatic
    fun copyToFile(file: File, input: InputStream) {
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
    }
}
