package app.util

import java.util.Calendar
import java.util.Date

/** Midnight at the start of this date's day, in the app's (Swedish) calendar. */
fun Date.startOfDay(): Date = Formats.createCalendar().apply {
    time = this@startOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time
