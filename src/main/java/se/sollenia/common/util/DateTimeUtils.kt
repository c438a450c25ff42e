package se.sollenia.common.util

import android.content.Context
import android.text.format.DateUtils

import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import org.threeten.bp.DateTimeUtils as ThreeTen
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.TemporalAccessor

/**
 * Dates and times as the app shows and reads them, in Swedish time: the date of an input field
 * (2024-03-01), a shown date (1 Mar 2024), ISO dates and date-times of the backend, and times
 * relative to now.
 */
object DateTimeUtils {
    /** The zone every calendar day of the app is taken in. */
    @JvmField
    val DEFAULT_ZONE: ZoneId = ZoneId.of("Europe/Stockholm")

    @JvmField
    val zoneId: ZoneId = DEFAULT_ZONE

    /** Formatters by pattern, in the locale they were made in; cleared when the language changes. */
    @JvmField
    val cache = ConcurrentHashMap<String, DateTimeFormatter>()

    private const val DATE_PATTERN = "yyyy-MM-dd"
    private const val DISPLAY_PATTERN = "d MMM yyyy"

    /** The formatter of [pattern] in the current locale. */
    @JvmStatic
    fun formatter(pattern: String): DateTimeFormatter =
        cache.getOrPut(pattern) { DateTimeFormatter.ofPattern(pattern, Locale.getDefault()) }

    @JvmStatic
    fun formatterForPattern(pattern: String): DateTimeFormatter = formatter(pattern).withZone(DEFAULT_ZONE)

    /** The shown form of a date, e.g. 1 Mar 2024. */
    @JvmStatic
    fun formatter(): DateTimeFormatter = formatter(DISPLAY_PATTERN)

    /** The form of a date in input fields and the backend, e.g. 2024-03-01. */
    @JvmStatic
    fun dateFormatter(): DateTimeFormatter = formatter(DATE_PATTERN)

    /** [temporal] in [formatter]; an instant is taken in Swedish time. */
    @JvmStatic
    fun format(formatter: DateTimeFormatter, temporal: TemporalAccessor): String =
        (if (temporal is Instant) formatter.withZone(DEFAULT_ZONE) else formatter).format(temporal)

    /** A time of today as its time of day, an earlier one as its date; [withYear] adds the year. */
    @JvmStatic
    fun formatDate(context: Context, dateTime: ZonedDateTime, withYear: Boolean): String {
        val millis = dateTime.toInstant().toEpochMilli()
        var flags = if (DateUtils.isToday(millis)) DateUtils.FORMAT_SHOW_TIME else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
        if (withYear && !DateUtils.isToday(millis)) flags = flags or DateUtils.FORMAT_SHOW_YEAR
        return DateUtils.formatDateTime(context, millis, flags)
    }

    /** How long before [now] [then] was, e.g. "5 minutes ago". */
    @JvmStatic
    fun formatRelative(context: Context, then: Instant, now: Instant): String =
        DateUtils.getRelativeTimeSpanString(then.toEpochMilli(), now.toEpochMilli(), DateUtils.MINUTE_IN_MILLIS).toString()

    @JvmStatic
    fun formatRelative(context: Context, then: ZonedDateTime, now: Instant): String =
        formatRelative(context, then.toInstant(), now)

    /** A backend date (2024-03-01) in its shown form; text that is no date is shown as it is. */
    @JvmStatic
    fun formatTransactionDate(date: String): String =
        parseLocalDate(date)?.let { format(formatter(), it) } ?: date

    /** A backend date (2024-03-01), or null when there is none or it is no date. */
    @JvmStatic
    fun parseLocalDate(date: String?): LocalDate? = date?.let {
        try {
            LocalDate.parse(it.take(DATE_PATTERN.length))
        } catch (e: DateTimeParseException) {
            null
        }
    }

    /** A backend date-time with its offset (2024-03-01T12:30:00+01:00), or a date alone at its start. */
    @JvmStatic
    fun parseDateTime(dateTime: String): ZonedDateTime =
        try {
            ZonedDateTime.parse(dateTime).withZoneSameInstant(DEFAULT_ZONE)
        } catch (e: DateTimeParseException) {
            LocalDate.parse(dateTime).atStartOfDay(DEFAULT_ZONE)
        }

    @JvmStatic
    fun toLocalDate(date: Date?): LocalDate? = date?.let { ThreeTen.toInstant(it).atZone(DEFAULT_ZONE).toLocalDate() }

    @JvmStatic
    fun toLocalDateTime(epochMillis: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), DEFAULT_ZONE)

    @JvmStatic
    fun toDateTime(epochMillis: Long): ZonedDateTime = Instant.ofEpochMilli(epochMillis).atZone(DEFAULT_ZONE)

    @JvmStatic
    fun toInstant(dateTime: LocalDateTime): Instant = dateTime.atZone(DEFAULT_ZONE).toInstant()

    @JvmStatic
    fun atStartOfDay(date: LocalDate): ZonedDateTime = date.atStartOfDay(DEFAULT_ZONE)
}

/** How long before now (from [now]) [then] was, as [DateTimeUtils.formatRelative] says it. */
fun dateString(context: Context, then: ZonedDateTime, now: () -> Instant): String = DateTimeUtils.formatRelative(context, then, now())

/** The app's date pattern, as the external loan's details screen formats its dates. */
fun dateFormatter(): DateTimeFormatter = DateTimeUtils.dateFormatter()
