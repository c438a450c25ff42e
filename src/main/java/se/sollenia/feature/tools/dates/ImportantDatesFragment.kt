package se.sollenia.feature.tools.dates

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import org.json.JSONObject
import org.threeten.bp.LocalDate
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.ui.HeaderedListAdapter
import se.sollenia.ungdom.R

/**
 * The important dates screen that the tools list opens: the dates the app ships, by section as the
 * settings above the list select them, in the list that HeaderedListAdapter lays out (a section
 * header, then its dates). With reminders on, each date's reminder is set.
 */
class ImportantDatesFragment : Fragment(R.layout.fragment_important_dates) {

    /** The dates the list shows, by section. */
    var sections: List<ImportantDatesSection> = emptyList()

    val adapter = DatesAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.list).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        updateDates()
    }

    /** Reads the dates anew as the settings select them, rebinds the list and sets their reminders when those are on. */
    fun updateDates() {
        val context = context ?: return
        sections = loadDates(context)
        adapter.notifyDataSetChanged()
        if (BaseApplication.getComponentFrom(context).preferences.isImportantDatesReminderEnabled()) {
            scheduleAlarms(context, sections.flatMap { it.dates })
        }
    }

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
         * The dates of assets/important_dates.json, each on its day of the month, the next one from
         * today in its months (every month when it names none), reminded two days before at nine; by
         * section, those of the sections whose setting bit the settings' mask holds.
         */
        @JvmStatic
        fun loadDates(context: Context): List<ImportantDatesSection> {
            val mask = BaseApplication.getComponentFrom(context).preferences.getImportantDatesSelected()
            val json = JSONObject(context.assets.open("important_dates.json").bufferedReader().use { it.readText() })
            val today = LocalDate.now(DateTimeUtils.DEFAULT_ZONE)
            fun LocalDate.at(hour: Int) = Date(DateTimeUtils.toInstant(atTime(hour, 0)).toEpochMilli())
            val sections = json.getJSONArray("sections")
            return (0 until sections.length()).map(sections::getJSONObject).filter { mask and it.getInt("setting") != 0 }.map { section ->
                val dates = section.getJSONArray("dates")
                ImportantDatesSection(section.getString("header"), (0 until dates.length()).map(dates::getJSONObject).map { date ->
                    val months = date.optJSONArray("months")?.let { months -> (0 until months.length()).map(months::getInt) } ?: (1..12).toList()
                    val day = generateSequence(today.withDayOfMonth(1)) { it.plusMonths(1) }
                        .map { it.withDayOfMonth(minOf(date.getInt("day"), it.lengthOfMonth())) }
                        .first { it >= today && it.monthValue in months }
                    ImportantDate(day.at(0), day.minusDays(2).at(9), date.getString("title"), date.getString("description"),
                        date.getString("detail"), date.getString("notification"))
                }.sortedBy { it.displayDate })
            }
        }

        /**
         * Sets one alarm to DateAlarmReceiver for each coming notification day of [dates] (the
         * shipped dates the settings select, for BootReceiver and DateAlarmReceiver), with that day's dates.
         */
        @JvmStatic
        @JvmOverloads
        fun scheduleAlarms(context: Context, dates: List<ImportantDate> = loadDates(context).flatMap { it.dates }) {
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
