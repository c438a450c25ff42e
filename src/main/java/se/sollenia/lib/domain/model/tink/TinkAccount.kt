package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas.api.tink.TinkAccountExclusionType

/**
 * An account the user holds at a connected bank, as the aggregator lists it. type is the
 * aggregator's name: CHECKING, SAVINGS, INVESTMENT, PENSION, CREDIT_CARD, LOAN or MORTGAGE.
 * providerId is the id of the credential (the connection to a bank) that the account was read through.
 */
@Parcelize
data class TinkAccount(
    val id: String,
    val name: String,
    val type: String,
    val providerId: String? = null,
    /** What the expense statistics and search leave out of the account (its settings change it). */
    var exclusionType: TinkAccountExclusionType = TinkAccountExclusionType.none,
    /** Held with someone else (its settings change it). */
    var shared: Boolean = false,
    /** The account's number at its bank (the bank's own accounts are joined to theirs by it). */
    val accountNumber: String? = null,
) : Parcelable {
    /** Its group as the bank's own form of the account gives it (MAS TinkAccount.category()). */
    val category: AccountCategory
        get() = when (type) {
            "SAVINGS", "INVESTMENT", "PENSION" -> AccountCategory.savings
            "LOAN", "MORTGAGE" -> AccountCategory.loans
            else -> AccountCategory.accountsAndCreditCards
        }

    /** The credential the account was read through, under the name the provider lists match on. */
    val credentialId: String? get() = providerId

    /** Counted in the expense statistics: nothing is left out. */
    val included: Boolean get() = exclusionType == TinkAccountExclusionType.none

    /** Its transactions are categorised: not left out of search too. */
    val categorized: Boolean get() = exclusionType != TinkAccountExclusionType.pfm_and_search

    /** The account as the bank's account lists hold one read from another bank. */
    fun accountData() = se.sollenia.model.mas.api.tink.TinkAccount(id, name, type, exclusionType)
}
