/*
 * Reduces three transaction models to an amount, a date and searchable texts, then runs one shared
 * check of the parsed search against them. A missing amount or date fails every amount, type or
 * date term, so only text terms can still match such a transaction.
 */
package transactions

import app.util.Formats
import app.util.TransactionUtils
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import se.sollenia.accounts.details.account.util.TransactionFilters
import se.sollenia.accounts.details.account.util.TransactionSearchUtil
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction

/**
 * Tells whether a transaction passes the search filters TransactionSearchUtil.parseSearchTerms
 * makes: the type among them must fit the amount's sign, and of the other terms (the readings of
 * the typed words) one must fit. No terms pass every transaction.
 */
object TransactionMatcher {

    /**
     * Searches both the formatted place and the specification, and dates the card transaction by
     * its accounting date.
     */
    @JvmStatic
    fun matches(transaction: MasCreditCardTransaction, filters: List<Any>): Boolean =
        matches(transaction.amountValue, transaction.getCreditCardAccountingDate(), listOf(transaction.getFormattedPlace(), transaction.formattedSpecification), filters)

    /**
     * Only the title is searched, and it is dropped when null.
     */
    @JvmStatic
    fun matches(transaction: SebTransaction, filters: List<Any>): Boolean =
        matches(transaction.amount, TransactionUtils.getTransactionDate(transaction), listOfNotNull(transaction.title), filters)

    /**
     * The when covers all three subtypes with no else branch: a reserved transaction has no date,
     * and an upcoming one has neither amount nor date, so any type other than ALL rejects it.
     */
    @JvmStatic
    fun matches(transaction: AccountTransaction, filters: List<Any>): Boolean = when (transaction) {
        is AccountTransaction.Booked -> matches(transaction.amount, TransactionUtils.parseDate(transaction.bookingDate), listOf(transaction.description), filters)
        is AccountTransaction.Reserved -> matches(transaction.amount, null, listOf(transaction.description), filters)
        is AccountTransaction.Upcoming -> matches(null, null, listOf(transaction.description), filters)
    }

    private fun matches(amount: BigDecimal?, date: Date?, texts: List<String>, filters: List<Any>): Boolean {
        // Only the first Type in the list counts; any further ones are ignored, and all of them
        // are left out of the terms below.
        val type = filters.filterIsInstance<TransactionSearchUtil.Type>().firstOrNull()
        // ALL, or no type at all, lets everything through; any other type fails at once on a null
        // amount.
        if (type != null && type != TransactionSearchUtil.Type.ALL && (amount == null || !TransactionFilters.matchesType(type, amount))) return false
        val terms = filters.filter { it !is TransactionSearchUtil.Type }
        // An empty term list matches everything; otherwise one matching term is enough. Amount
        // ranges compare the absolute value, so -250 matches a 100..300 range, and both range ends
        // are inclusive.
        return terms.isEmpty() || terms.any { term ->
            when (term) {
                is String -> texts.any { it.contains(term, ignoreCase = true) }
                is TransactionSearchUtil.AmountRange -> amount != null && amount.abs() in term.low..term.high
                is TransactionSearchUtil.TimeRange -> date != null && date.time in term.start..term.end
                is TransactionSearchUtil.FullDateToken -> sameFields(date, term.date, Calendar.YEAR, Calendar.DAY_OF_YEAR)
                is TransactionSearchUtil.RelativeDayToken -> sameFields(date, term.date, Calendar.YEAR, Calendar.DAY_OF_YEAR)
                is TransactionSearchUtil.DayMonthToken -> sameFields(date, term.date, Calendar.MONTH, Calendar.DAY_OF_MONTH)
                is TransactionSearchUtil.MonthToken -> sameFields(date, term.date, Calendar.MONTH)
                is TransactionSearchUtil.WeekdayToken -> sameFields(date, term.date, Calendar.DAY_OF_WEEK)
                is TransactionSearchUtil.WeekNumberToken -> sameFields(date, term.date, Calendar.WEEK_OF_YEAR)
                else -> false
            }
        }
    }

    /**
     * Compares only the fields named, so a DayMonthToken for 5 March matches that day in any year;
     * a null date never matches.
     */
    private fun sameFields(date: Date?, other: Date, vararg fields: Int): Boolean {
        if (date == null) return false
        val first = Formats.createCalendar().apply { time = date }
        val second = Formats.createCalendar().apply { time = other }
        return fields.all { first[it] == second[it] }
    }
}
