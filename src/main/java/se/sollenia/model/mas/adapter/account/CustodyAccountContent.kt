/*
 * Parcelable holder that pairs the raw MAS2 custody content with its fund and securities market
 * totals and the securities list.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import se.sollenia.model.mas2.api.MasCustodyAccountContent

@Parcelize
data class CustodyAccountContent(
    val mas2CustodyAccountContent: MasCustodyAccountContent,
    val totalFundsMarketValue: BigDecimal,
    val totalSecuritiesMarketValue: BigDecimal,
    val securities: List<Security>
) :
    Parcelable
