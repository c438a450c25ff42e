package app.analytics

import android.os.Handler

/**
 * Where the analytics log lines go: the handler of the thread that writes them to the log file.
 */
class AnalyticsLogService {
    var handler: Handler? = null
}
