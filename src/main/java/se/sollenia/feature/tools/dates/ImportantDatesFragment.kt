package se.sollenia.feature.tools.dates

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import se.sollenia.core.app.ui.HeaderedListAdapter

/**
 * The important dates screen that the tools list opens: its dates by section, in the list that
 * HeaderedListAdapter lays out (a section header, then its dates). No request for the dates stands
 * yet, so [sections] starts empty and nothing schedules a reminder.
 */
class ImportantDatesFragment : Fragment() {

    /** The dates the list shows, by section. */
    var sections: List<ImportantDatesSection> = emptyList()

    val adapter = DatesAdapter()

    /** Rebinds the list from [sections] (after the settings change). */
    fun updateDates() = adapter.notifyDataSetChanged()

    inner class DatesAdapter : HeaderedListAdapter() {
        /** The body rows: each section followed by its dates. */
        private val rows get() = sections.flatMap { listOf(it) + it.dates }

        override fun getBodyCount() = rows.size

        /** 0: a section header, 1: a date; -1 past the last row. */
        override fun getBodyViewType(i: Int) = when (rows.getOrNull(i)) {
            is ImportantDatesSection -> 0
            is ImportantDate -> 1
            else -> -1
        }

        fun getItem(i: Int): Any? = rows.getOrNull(i)

        /** A date's row is tapped (ActionClickListener 17): its description shows under its detail. */
        fun onDateClicked(date: ImportantDate) {
            AlertDialog.Builder(requireContext())
                .setTitle(date.detail)
                .setMessage(date.description)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    companion object {
        /**
         * Sets one alarm to DateAlarmReceiver for each coming notification day of [dates], with that
         * day's dates (BootReceiver, DateAlarmReceiver).
         */
        @JvmStatic
        @JvmOverloads
        fun scheduleAlarms(context: Context, dates: List<ImportantDate> = emptyList()) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val now = System.currentTimeMillis()
            dates.filter { it.notificationDate.time > now }.groupBy { it.notificationDate.time }.forEach { (time, due) ->
                val intent = DateAlarmIntent(context, ArrayList(due))
                val pending = PendingIntent.getBroadcast(context, time.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pending)
            }
        }
    }
}
