package helpers

import java.util.Calendar

/** The device's clock: the current local time as a calendar, behind one shared instance. */
class TimeHelper private constructor() {
    companion object {
        private val instance = TimeHelper()

        @JvmStatic
        fun inst(): TimeHelper = instance

        /** A new calendar at the current time in the default time zone and locale. */
        @JvmStatic
        fun getCalendar(): Calendar = Calendar.getInstance()
    }
}
