package app.analytics

import android.content.Context
import java.io.File

/**
 * The analytics log file that [LogFileWriter] appends the tracked lines to: [logFileName] in the
 * app's files folder.
 */
class AnalyticsLogger(val appContext: Context) {
    fun logFileName() = "analytics.log"

    /** Creates the log file when it is not there yet. */
    fun prepareLogFile() {
        File(appContext.filesDir, logFileName()).createNewFile()
    }
}
