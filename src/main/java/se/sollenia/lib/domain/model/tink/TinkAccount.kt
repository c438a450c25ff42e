package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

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
) : Parcelable
