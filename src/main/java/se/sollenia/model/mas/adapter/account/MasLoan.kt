/*
 * Base for loan accounts: subclasses supply the loan fields, most of which default to zero or
 * empty, and the base maps a fixed subset onto the SebAccount identity and balance properties. It
 * also keeps two mutable lists of detail extras and a formatted account number that stays null
 * until a subclass calls formatAccountNumber.
 */
package se.sollenia.model.mas.adapter.account

import java.math.BigDecimal
import java.util.Date
import java.util.Locale

import se.sollenia.model.mas.adapter.task.MasDetailExtras

abstract class MasLoan : SebAccount() {

    abstract val loanType: String
    open val productName2: String get() = ""
    open val interestRate: BigDecimal get() = 0.toBigDecimal()
    open val interestAmount: BigDecimal get() = 0.toBigDecimal()
    open val initialAmount: BigDecimal get() = 0.toBigDecimal()

    abstract val loanName: String
    /**
     * Upper-cases the first character and lower-cases the rest in the default locale, so "CAR
     * LOAN" becomes "Car loan"; an empty name is returned as it is.
     */
    val capitalizedType: String get() {
        val name = loanName
        return if (name.isNotEmpty())
            name.substring(0, 1).uppercase(Locale.getDefault()) + name.substring(1).lowercase(Locale.getDefault())
        else
            name
    }

    open val debtAmount: BigDecimal get() = 0.toBigDecimal()

    abstract val dueDate: Date
    open val monthlyPayment: BigDecimal get() = 0.toBigDecimal()

    open val reference: String? get() = null
    open val description: String get() = ""

    val detailExtras: MutableList<MasDetailExtras> = ArrayList()

    private var _formattedAccountNumber: String? = null
    val formattedAccountNumber get() = _formattedAccountNumber

    open val outstandingAmount: BigDecimal get() = 0.toBigDecimal()

    @Suppress("MemberVisibilityCanBePrivate")
    val secondaryDetailExtras: MutableList<MasDetailExtras> = ArrayList()
    open val fee: BigDecimal get() = 0.toBigDecimal()

    /**
     * Finds the first group shaped as 4, 2, 3 and 2 digits separated by single spaces, such as
     * "1234 56 789 01", and stores the whole description with the spaces in every copy of that
     * group turned into non-breaking spaces.
     */
    fun formatAccountNumber() {
        val pattern = Regex("\\d{4}\\s\\d{2}\\s\\d{3}\\s\\d{2}")
        val accountNumber = pattern.find(description)?.value

        accountNumber?.let {
            _formattedAccountNumber = description.replace(
                accountNumber,
                it.replace(" ", "\u00A0"), // \u00A0 is non-breakable space
            )
        }
    }

    final override val accountId get() = productName2
    final override val title get() = productName2
    final override val accountNumber get() = loanType
    final override val availableBalance get() = debtAmount
    final override val balance get() = interestAmount
}
