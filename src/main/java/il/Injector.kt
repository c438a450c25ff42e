package il

import java.util.Calendar
import java.util.Date
import javax.inject.Provider

/**
 * What the data layer reads without injection: a fresh calendar for each use, and the clock that
 * stands for the server's.
 */
object Injector {
    @JvmField
    val CALENDAR_PROVIDER: Provider<Calendar> = Provider { Calendar.getInstance() }

    @JvmField
    val masUtilsAbs = ServerClock

    /** The server's time: the last one an answer reported (x-servertime), run on since (BaseApplication.now). */
    object ServerClock {
        fun getServerTime(): Date = se.sollenia.core.app.main.BaseApplication.now()
    }
}
