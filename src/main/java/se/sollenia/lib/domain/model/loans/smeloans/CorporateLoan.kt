package se.sollenia.lib.domain.model.loans.smeloans

import java.math.BigDecimal
import org.threeten.bp.LocalDate

/**
 * A company's loan as the corporate loans service gives it: its description (the loan's number),
 * the debt in kronor, the interest rate in percent and its terms. Each kind of loan is its own class.
 */
sealed class CorporateLoan(
    private val description: String?,
    private val balance: BigDecimal?,
    private val interestRate: BigDecimal?,
    private val terms: Terms?,
) {
    /** When the loan falls due. */
    data class Terms(val dueDate: LocalDate?)

    fun description() = description
    fun balance() = balance
    fun interestRate() = interestRate
    fun terms() = terms
}

class CorporateSekLoan(description: String?, balance: BigDecimal?, interestRate: BigDecimal?, terms: Terms?) :
    CorporateLoan(description, balance, interestRate, terms)

class CorporateFixedInterestSekLoan(description: String?, balance: BigDecimal?, interestRate: BigDecimal?, terms: Terms?) :
    CorporateLoan(description, balance, interestRate, terms)

class CorporateMortgageLoan(description: String?, balance: BigDecimal?, interestRate: BigDecimal?, terms: Terms?) :
    CorporateLoan(description, balance, interestRate, terms)

/** A fixed-rate loan in another currency: its debt is given in that currency. */
class CorporateFixedInterestForeignCurrencyLoan(
    description: String?,
    balance: BigDecimal?,
    interestRate: BigDecimal?,
    terms: Terms?,
    private val debt: BigDecimal?,
    private val currency: String,
) : CorporateLoan(description, balance, interestRate, terms) {
    fun debt() = debt
    fun currency() = currency
}
