/*
 * Predicates that match account transactions against parsed search terms. isSameMonth compares a
 * booked transaction's date with a MonthToken, and matchesType checks an amount's sign against an
 * in or out filter.
 */
package se.sollenia.accounts.details.account.util

import se.sollenia.lib.domain.model.accounts.AccountTransaction
import app.util.Formats
import app.util.TransactionUtils
import java.math.BigDecimal
import java.util.Calendar

object TransactionFilters {

    /**
     * Both calendars are shared by every call to isSameMonth, so this object must not be used from
     * several threads at once.
     */
    val transactionCalendar: Calendar = Formats.createCalendar()
    val comparisonCalendar: Calendar = Formats.createCalendar()

    fun isSameMonth(transaction: AccountTransaction?, month: TransactionSearchUtil.MonthToken): Boolean {
        // We only parse the date if it's actually a Booked transaction
        val transactionDate = (transaction as? AccountTransaction.Booked)?.let {
            TransactionUtils.parseDate(it.bookingDate)
        }

        // A null transaction, one that is not Booked, or a booking date that does not parse all
        // give false.
        if (transactionDate == null) return false

        transactionCalendar.time = transactionDate
        comparisonCalendar.time = month.date

        // Only the month field is compared, so a booking in March of any year matches a March
        // token.
        return transactionCalendar[Calendar.MONTH] == comparisonCalendar[Calendar.MONTH]
    }

    fun matchesType(typeToken: TransactionSearchUtil.Type, amount: BigDecimal): Boolean {
        // Zero has signum 0, so it matches only ALL.
        return typeToken == TransactionSearchUtil.Type.ALL ||
                (typeToken == TransactionSearchUtil.Type.IN && amount.signum() > 0) ||
                (typeToken == TransactionSearchUtil.Type.OUT && amount.signum() < 0)
    }
}
