package account

import java.math.BigDecimal

/**
 * One group of the payment lists: the rows ([items]: tasks, e-invoices or file contents) under one
 * [key] (an account number, or a section's title), with the sum of their amounts.
 * AttributeComparator orders the groups by key.
 */
class AccountSortKey<out T>(@JvmField val key: String, val sum: BigDecimal, val items: List<T>) {

    /** The account number that the group's rows are paid from: its key. */
    val accountNumber: String
        get() = key
}
