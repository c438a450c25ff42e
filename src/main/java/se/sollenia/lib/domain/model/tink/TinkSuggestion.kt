package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The aggregator's suggestions for categorizing transactions that have no category yet. */
class TinkSuggestion {
    /** Transactions alike enough to be put under one category together. */
    @Parcelize
    data class TransactionCluster(val transactions: List<TinkTransaction>) : Parcelable
}
