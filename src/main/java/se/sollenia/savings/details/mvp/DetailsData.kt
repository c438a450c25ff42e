package se.sollenia.savings.details.mvp

import se.sollenia.model.mas.adapter.account.MasSavings
import se.sollenia.model.mas.adapter.account.Security
import se.sollenia.model.mas.api.tink.MasTinkInstrument
import se.sollenia.model.mas2.adapter.savings.Holding

sealed class DetailsData {

    /** The summation card of the external savings screen's performance; no kind carries one (nothing hands that screen its performance), so none. */
    open val summation: SummationItemModels? get() = null

    /** The holdings rows of that performance; none, as for [summation]. */
    open val holdings: List<DetailsItem> get() = emptyList()

    data class TinkInstrumentData(
        val data: MasTinkInstrument,
    ) : DetailsData() {
        val instrument get() = data
    }

    data class HoldingData(
        val data: Holding,
    ) : DetailsData() {
        val holding get() = data
    }

    data class SecurityData(
        val data: Security,
    ) : DetailsData() {
        val security get() = data
    }

    /** A savings holding: the fund of a savings account, which the holding screen shows. */
    data class SavingsData(
        val data: MasSavings,
    ) : DetailsData() {
        val savingsFund get() = data
    }
}
