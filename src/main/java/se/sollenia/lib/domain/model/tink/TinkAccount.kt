package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An account the user holds at a connected bank, as the aggregator lists it. type is the
 * aggregator's name: CHECKING, SAVINGS, INVESTMENT, PENSION, CREDIT_CARD, LOAN or MORTGAGE.
 */
@Parcelize
data class TinkAccount(
    val id: String,
    val name: String,
    val type: String,
) : Parcelable
