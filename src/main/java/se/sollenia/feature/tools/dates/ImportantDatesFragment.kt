package se.sollenia.feature.tools.dates

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.core.app.ui.HeaderedListAdapter
import se.sollenia.ungdom.R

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

    /** A section's header row (list_item_section_header). */
    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val titleView: TextView = view.findViewById(R.id.title)
    }

    /** A date's row (list_item_important_date): its day and month, its end's, title and description. */
    class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val titleView: TextView = view.findViewById(R.id.title)
        @JvmField val descriptionView: TextView = view.findViewById(R.id.description)
        @JvmField val dayView: TextView = view.findViewById(R.id.day)
        @JvmField val monthView: TextView = view.findViewById(R.id.month)
        @JvmField val endDayView: TextView = view.findViewById(R.id.endDay)
        @JvmField val endMonthView: TextView = view.findViewById(R.id.endMonth)
        @JvmField val guideline: Guideline = view.findViewById(R.id.guideline)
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
