/*
 * Finds the first date on which a transfer task may run by stepping one day at a time from a start
 * point until the day passes the bank-day and cut-off rules. Bank days come from a month table in
 * the app assets, read once into a cache that all instances share. Weekends are the fallback for
 * months the table lacks. The clock property must be set before any date method runs, because each
 * one reads the current time from it.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import java.io.IOException
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import logging.TimberLogger
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.PCBW203
import okio.BufferedSource
import okio.buffer
import okio.source
import app.time2.TimeUtils
import accounts.AccountDetailsRepository

class BankHolidayCalendar(val context: Context) {

    /**
     * Being lateinit, any use before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var clock: AccountDetailsRepository
    val monthFormatter = DateTimeFormatter.ofPattern("yyyyMM")

    fun nextExecutionDate(task: SebTask): LocalDate? {
        return nextAllowedDate(task, TimeUtils.toZonedDateTime(clock.now()))
    }

    fun nextAllowedDate(task: SebTask, fromDate: ZonedDateTime): LocalDate? {
        // A task without a receiver yields null, and this is the only null result.
        val recipient = task.receiver ?: return null

        var date = fromDate
        val sameBank = task.masTable is PCBW203

        // Dates before today fail isAllowedAt, so a start in the past is walked forward to today.
        while (!isAllowedAt(date, recipient, sameBank)) {
            date = date.plusDays(1)
        }

        return date.toLocalDate()
    }

    fun dateAfterDays(task: SebTask, days: Int): LocalDate? {
        val now = TimeUtils.toZonedDateTime(clock.now())
        val targetDate = now.plusDays(days.toLong())
        // A target on a later calendar day starts at that day's midnight. With zero or fewer days
        // the current instant is kept, so today is tried first.
        return nextAllowedDate(task, if (targetDate.toLocalDate().isAfter(now.toLocalDate()))
            targetDate.truncatedTo(org.threeten.bp.temporal.ChronoUnit.DAYS)
        else
            targetDate
        )
    }

    fun isBankDay(date: LocalDate): Boolean {
        // The cache is filled only when it is null or empty, so a failed read is retried on the
        // next call.
        if (TextUtils.isEmpty(bankDaysCache)) {
            var source: BufferedSource? = null
            try {
                source = context.assets.open("bankdays.txt").source().buffer()
                source.request(Long.MAX_VALUE)
                bankDaysCache = source.buffer.readUtf8()
            } catch (e1: IOException) {
                TimberLogger.instance.e(e1)
            } finally {
                if (source != null) {
                    try {
                        source.close()
                    } catch (ignore: IOException) {
                    }
                }
            }
        }

        val bdc = bankDaysCache
        if (!TextUtils.isEmpty(bdc)) {
            val prefix = date.format(monthFormatter)
            // A line starting with the yyyyMM month holds that month's days: '0' at index 5 +
            // date.dayOfMonth marks a bank day.
            val lines = bdc!!.split("\n")
            for (line in lines) {
                if (line.startsWith(prefix)) {
                    return line[5 + date.dayOfMonth] == '0'
                }
            }
        }

        // Reached when the table failed to load or has no line for the month.
        return date.dayOfWeek !== DayOfWeek.SATURDAY &&
                date.dayOfWeek !== DayOfWeek.SUNDAY

    }

    fun isAllowedAt(time: ZonedDateTime, recipient: SebRecipient, sameBank: Boolean): Boolean {

        val today = TimeUtils.toZonedDateTime(clock.now()).toLocalDate()
        val dateDiff = today.until(time.toLocalDate())
        // Years above zero means one year or more ahead, which is refused like any past date.
        if (dateDiff.isNegative || dateDiff.years > 0)
            return false

        return if (recipient.isInternal() || sameBank) {
            val date = time.toLocalDate()
            val today1 = TimeUtils.toZonedDateTime(clock.now())
            if (date == today1.toLocalDate())
                // Only the current day has a time limit, and it uses the clock's time, not the
                // time passed in. At 10:00 on a Friday, today fails, so the task resolves to
                // Monday when the weekend is not a bank day.
                isBankDay(date) && today1.toLocalTime()
                    .compareTo(LocalTime.of(9, 45)) < 0
            else
                isBankDay(date)
        } else {
            // A bank name equal to seb in any letter case is allowed on any day in range, weekends
            // included.
            if ("seb" == recipient.bankName?.lowercase(Locale.getDefault())) {
                return true
            }
            // cross-bank transfer
            val date = time.toLocalDate()
            val today1 = TimeUtils.toZonedDateTime(clock.now())
            return if (date == today1.toLocalDate())
                isBankDay(date) && today1.toLocalTime()
                    .compareTo(LocalTime.of(13, 35)) < 0
            else
                isBankDay(date)
        }


    }

    companion object {
        var bankDaysCache: String? = null
    }
}
