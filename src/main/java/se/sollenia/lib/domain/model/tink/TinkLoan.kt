package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * A loan at another bank as the aggregator reads it: its number, the debt and the rate (a fraction),
 * the first and the amortized amounts, the monthly amortization, how many months the rate is bound
 * for, the start and the next terms change (epoch millis; 0 is unknown), and who borrows against
 * what.
 */
@Parcelize
data class TinkLoan(
    val loanNumber: String?,
    val externalLoanAccountId: String?,
    val balance: BigDecimal?,
    val interestRate: BigDecimal,
    val initialBalance: BigDecimal?,
    val amortized: BigDecimal?,
    val monthlyAmortization: BigDecimal?,
    val monthsBound: Int?,
    val initialDate: Long?,
    val nextDayOfTermsChange: Long?,
    val details: Details?,
) : Parcelable {

    /** The loan's borrowers and the property it is secured on. */
    @Parcelize
    data class Details(val borrowers: List<String>?, val mortgageObject: String?) : Parcelable
}
