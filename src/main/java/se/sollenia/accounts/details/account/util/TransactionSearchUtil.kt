/*
 * Breaks free search text into typed search terms. parseSearchTerms splits the text on whitespace
 * and tries each token against every reading in turn: amount, weekday, week number, slash date,
 * month name, relative day, year or single-day time range, day and month, and day of month. It
 * adds a term for each reading that succeeds, then the token itself as a String, so one token can
 * yield several terms. The date formats and the two calendars are shared object state, reused by
 * every call.
 */
package se.sollenia.accounts.details.account.util

import app.util.Formats
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.StringTokenizer

object TransactionSearchUtil {

    /**
     * Each token class only wraps the parsed Date; callers tell the kinds apart by class.
     */
    class WeekNumberToken(val date: Date)
    class MonthToken(val date: Date)
    class DayMonthToken(val date: Date)
    class WeekdayToken(val date: Date)
    class FullDateToken(val date: Date)
    class RelativeDayToken(val date: Date)
    class AmountRange(val low: BigDecimal, val high: BigDecimal)
    class TimeRange(val start: Long, val end: Long)

    enum class Type {ALL, OUT, IN}

    /**
     * These are shared SimpleDateFormat instances, which must not be used from several threads at
     * once. Fields missing from a pattern keep their epoch defaults, so a month name parses to
     * that month of 1970.
     */
    val yyyyDateFormat = Formats.newDateFormat("yyyy")
    val ymdDateFormat = Formats.newDateFormat("yyyyMMdd")
    val weekdayFormat = Formats.newDateFormat("EEEE")
    val monthFormat = Formats.newDateFormat("MMMM")
    val weekFormat = Formats.newDateFormat("ww")
    val slashDateFormat = Formats.newDateFormat("yyyy/MM/dd")
    /**
     * This has the same pattern as slashDateFormat, so a yyyy/MM/dd token yields both a
     * FullDateToken and a TimeRange.
     */
    val symdDateFormat = Formats.newDateFormat("yyyy/MM/dd")
    val dymdDateFormat = Formats.newDateFormat("yyyy-MM-dd")
    val pymdDateFormat = Formats.newDateFormat("yyyy.MM.dd")
    val ddmmDateFormat = Formats.newDateFormat("dd/MM")
    val ddmDateFormat = Formats.newDateFormat("dd/M")
    val dayOfMonthFormat = Formats.newDateFormat("dd")

    /**
     * One day is 86,400,000 ms. The products fit in Int and are widened to Long.
     */
    const val ONE_DAY_MILLIS: Long = 24 * 60 * 60 * 1000
    const val TWO_DAYS_AGO_MILLIS: Long = -48 * 60 * 60 * 1000
    const val ONE_DAY_AGO_MILLIS: Long = -24 * 60 * 60 * 1000
    const val ONE_DAY_AHEAD_MILLIS: Long = 24 * 60 * 60 * 1000
    const val TWO_DAYS_AHEAD_MILLIS: Long = 48 * 60 * 60 * 1000

    /**
     * Every TimeRange is built with these, so each range is read out before the next token
     * overwrites them.
     */
    val startCalendar: Calendar = Formats.createCalendar()
    val endCalendar: Calendar = Formats.createCalendar()

    /**
     * A token adds terms in the fixed order of the checks below. For the token 12 this includes an
     * AmountRange from 10.8 to 13.2, a WeekNumberToken, a FullDateToken from the day-of-month
     * check and the String 12.
     */
    fun parseSearchTerms(searchText: String?): ArrayList<Any> {
        val terms = ArrayList<Any>()

        val tokens = StringTokenizer(searchText)
        while (tokens.hasMoreTokens()) {
            val token = tokens.nextToken()

            var amountRange: AmountRange? = null
            try {
                // Commas become decimal points and the sign is dropped, with the range set ten
                // percent either side. For example, -100,5 becomes 100.5, and the range runs from
                // 90.45 to 110.55.
                val amount = BigDecimal(token.replace(",", ".")).abs()
                val low = amount.multiply(BigDecimal("0.9"))
                val high = amount.multiply(BigDecimal("1.1"))
                amountRange = AmountRange(low, high)
            } catch (nfe: NumberFormatException) {
                // Unable to parse
            }
            amountRange?.let {
                terms.add(it)
            }

            var weekdayToken: WeekdayToken? = null
            try {
                val date = weekdayFormat.parse(token)
                if (date != null) {
                    weekdayToken = WeekdayToken(date)
                }
            } catch (pe: ParseException) {
                // Unable to parse
            }
            weekdayToken?.let {
                terms.add(it)
            }

            var weekNumberToken: WeekNumberToken? = null
            try {
                // toInt throws NumberFormatException for anything that is not an integer, and that
                // exception is caught. Only 1 to 52 are treated as week numbers.
                if (token.toInt() in 1..52) {
                    val date = weekFormat.parse(token)
                    if (date != null) {
                        weekNumberToken = WeekNumberToken(date)
                    }
                }
            } catch (pe: ParseException) {
                // Unable to parse
            } catch (nfe: NumberFormatException) {
                // Unable to parse
            }
            weekNumberToken?.let {
                terms.add(it)
            }

            var fullDateToken: FullDateToken? = null
            try {
                val date = slashDateFormat.parse(token)
                if (date != null) {
                    fullDateToken = FullDateToken(date)
                }
            } catch (pe: ParseException) {
                // Unable to parse
            }
            fullDateToken?.let {
                terms.add(it)
            }

            var monthToken: MonthToken? = null
            try {
                val date = monthFormat.parse(token)
                if (date != null) {
                    monthToken = MonthToken(date)
                }
            } catch (pe: ParseException) {
                // Unable to parse
            }
            monthToken?.let {
                terms.add(it)
            }

            var relativeDayToken: RelativeDayToken? = null
            // Five fixed words map to the current time shifted by whole days, from two days back
            // to two days ahead. The time of day is kept.
            when (token) {
                "f\u00f6rrg\u00e5r" -> {
                    val twoDaysAgo = System.currentTimeMillis() + TWO_DAYS_AGO_MILLIS
                    relativeDayToken = RelativeDayToken(Date(twoDaysAgo))
                }
                "ig\u00e5r" -> {
                    val oneDayAgo = System.currentTimeMillis() + ONE_DAY_AGO_MILLIS
                    relativeDayToken = RelativeDayToken(Date(oneDayAgo))
                }
                "idag" -> {
                    val today = System.currentTimeMillis()
                    relativeDayToken = RelativeDayToken(Date(today))
                }
                "imorgon" -> {
                    val oneDayAhead = System.currentTimeMillis() + ONE_DAY_AHEAD_MILLIS
                    relativeDayToken = RelativeDayToken(Date(oneDayAhead))
                }
                "\u00f6vermorgon" -> {
                    val twoDaysAhead = System.currentTimeMillis() + TWO_DAYS_AHEAD_MILLIS
                    relativeDayToken = RelativeDayToken(Date(twoDaysAhead))
                }
            }
            relativeDayToken?.let {
                terms.add(it)
            }

            // Only exactly four digits count as a year. For example, 2023 gives a range from
            // midnight on 1 January 2023 to exactly one year later, the first instant of 2024.
            val yearDate = if (token.length == 4 && token.all { it.isDigit() }) {
                parseDate(yyyyDateFormat, token)
            } else {
                null
            }
            val timeRange = when {
                yearDate != null -> {
                    startCalendar.setTime(yearDate)
                    // Clearing the time fields puts the start at midnight of the parsed date.
                    startCalendar.set(Calendar.MILLISECOND, 0)
                    startCalendar.set(Calendar.SECOND, 0)
                    startCalendar.set(Calendar.MINUTE, 0)
                    startCalendar.set(Calendar.HOUR_OF_DAY, 0)
                    val startDate = startCalendar.getTime()
                    endCalendar.setTime(startDate)
                    endCalendar.add(Calendar.YEAR, 1)
                    TimeRange(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis())
                }
                else -> {
                    // Formats are tried dotted, dashed, slashed, then compact, and the first that
                    // parses wins. A four-digit token never reaches them.
                    var anyDate = parseDate(pymdDateFormat, token)
                    if (anyDate == null) {
                        anyDate = parseDate(dymdDateFormat, token)
                    }
                    if (anyDate == null) {
                        anyDate = parseDate(symdDateFormat, token)
                    }
                    if (anyDate == null) {
                        anyDate = parseDate(ymdDateFormat, token)
                    }
                    anyDate?.let { date ->
                        startCalendar.setTime(date)
                        startCalendar.set(Calendar.MILLISECOND, 0)
                        startCalendar.set(Calendar.SECOND, 0)
                        startCalendar.set(Calendar.MINUTE, 0)
                        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
                        val startTime = startCalendar.getTimeInMillis()
                        // The range ends on the last millisecond of the day: start plus
                        // 86,399,999.
                        TimeRange(startTime, startTime + ONE_DAY_MILLIS - 1)
                    }
                }
            }
            timeRange?.let {
                terms.add(it)
            }

            var dayMonthToken: DayMonthToken? = null
            // The dd/M format is tried only when dd/MM fails to parse.
            var date = parseDate(ddmmDateFormat, token)
            if (date == null) {
                date = parseDate(ddmDateFormat, token)
            }
            if (date != null) {
                dayMonthToken = DayMonthToken(date)
            }
            dayMonthToken?.let {
                terms.add(it)
            }

            // A day of month is stored as a FullDateToken, the same class a slash date uses.
            var dayOfMonthToken: FullDateToken? = null
            try {
                // toIntOrNull gives null for anything that is not a number, and null is never in
                // the range, so no parse is attempted.
                val isValidDay = token.toIntOrNull() in 1..31

                if (isValidDay) {
                    val dayDate = dayOfMonthFormat.parse(token)
                    if (dayDate != null) {
                        dayOfMonthToken = FullDateToken(dayDate)
                    }
                }
            } catch (pe: ParseException) {
                // Unable to parse
            }
            dayOfMonthToken?.let {
                terms.add(it)
            }

            // The raw token is always added last, so every token yields at least one term.
            terms.add(token)
        }
        return terms
    }

    /**
     * Only ParseException is mapped to null. DateFormat.parse may stop before the end of the
     * string, so text after a match at the start still returns a date.
     */
    fun parseDate(format: SimpleDateFormat, string: String): Date? {
        return try {
            format.parse(string)
        } catch (e: ParseException) {
            null
        }
    }
}
