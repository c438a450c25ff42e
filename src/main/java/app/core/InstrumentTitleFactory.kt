package app.core

import android.content.Context
import se.sollenia.model.mas.adapter.account.MasSavings
import se.sollenia.model.mas.adapter.account.MasSavingsFund
import se.sollenia.model.mas.api.tink.MasTinkInstrument
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.ungdom.R

/**
 * The title of a holding's screen: the fund title for a fund, the security title for any other
 * instrument. Without a context there is no title.
 */
class InstrumentTitleFactory private constructor() {

    fun getTitle(context: Context?, instrument: MasTinkInstrument): String? =
        context?.getString(if ("FUND" == instrument.type) R.string.savings_details_fund_title else R.string.savings_details_security_title)

    fun getTitle(context: Context?, savings: MasSavings): String? =
        context?.getString(if (savings is MasSavingsFund) R.string.savings_details_fund_title else R.string.savings_details_security_title)

    /** A fund account holds only funds. */
    fun getTitle(context: Context?, holding: Holding): String? = context?.getString(R.string.savings_details_fund_title)

    companion object {
        private val instance = InstrumentTitleFactory()

        @JvmStatic
        fun getInstance(): InstrumentTitleFactory = instance
    }
}
