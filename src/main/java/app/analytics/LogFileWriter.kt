/*
 * Writes analytics log lines, received as handler messages, to an appended file and to the shared
 * Logger. handleMessage prepares the log file for every message. Only messages with arg1 1001 and
 * a string under EXTRA_STRING are written.
 */
package app.analytics

import android.content.Context
import android.os.Handler
import android.os.Message
import java.io.OutputStreamWriter
import kotlin.text.Charsets
import rn.Logger

class LogFileWriter(val logger: AnalyticsLogger) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        logger.run {
            prepareLogFile()
            if (msg.arg1 == 1001) {
                msg.data.getString("EXTRA_STRING")?.let { data ->
                    try {
                        // MODE_APPEND keeps earlier lines; a failure while writing or in Logger
                        // is logged instead of thrown.
                        OutputStreamWriter(
                            appContext.openFileOutput(logFileName(), Context.MODE_APPEND),
                            Charsets.UTF_8
                        ).buffered().use { writer ->
                            writer.write("$data\n")
                            // Logger receives the same text after its file is prepared under the
                            // same name.
                            Logger.instance.apply {
                                prepareFile(logFileName())
                                logLine(data)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.instance.logError(e)
                    }
                }
            }
        }
        // Returns true for every message, including unmatched ones, so each counts as handled.
        return true
    }
}
