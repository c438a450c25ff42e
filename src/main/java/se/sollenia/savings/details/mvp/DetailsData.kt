package se.sollenia.savings.details.mvp

import se.sollenia.model.mas.adapter.account.MasSavings
import se.sollenia.model.mas.adapter.account.Security
import se.sollenia.model.mas.api.tink.MasTinkInstrument
import se.sollenia.model.mas2.adapter.savings.Holding

sealed class DetailsData {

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
