package se.sollenia.model.mas2.adapter.savings

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import se.sollenia.model.mas2.api.HoldingRecommendationAnalysis

/**
 * One fund holding of a savings account: what it is worth and how it has moved, its price and
 * acquisition, the bank's recommendation, its historical returns, the ids that its details page
 * and trading take, and the trading values that must all be present before it can be traded.
 */
@Parcelize
class Holding(
    val name: String,
    val sum: BigDecimal,
    val marketValue: BigDecimal,
    val growth: BigDecimal?,
    val dayProgress: BigDecimal?,
    val percentageToday: BigDecimal?,
    val percentageSinceStart: BigDecimal?,
    val sekSinceStart: BigDecimal?,
    val price: BigDecimal,
    val currency: String?,
    val priceUpdated: String,
    val averageAcquisitionValue: BigDecimal?,
    val acquisitionValue: BigDecimal?,
    val numberOfShares: String?,
    val isin: String?,
    val recommendationCode: String,
    val recommendation: String,
    val recommendationNote: String?,
    val recommendationAnalysis: HoldingRecommendationAnalysis?,
    @JvmField val historicalReturns: HistoricalReturns?,
    val detailsId: String?,
    val detailsPath: String?,
    val holdingId: String?,
    val instrumentId: String?,
    val fundId: String?,
    val tradingInfo: String?,
    val tradingAccounts: List<String>?,
    val tradingTerms: String?,
) : Parcelable {

    /** The returns over the fund's periods, in the order the period names are listed. */
    @Parcelize
    class HistoricalReturns(
        @JvmField val firstReturn: BigDecimal?,
        @JvmField val secondReturn: BigDecimal?,
        @JvmField val thirdReturn: BigDecimal?,
        @JvmField val fourthReturn: BigDecimal?,
        @JvmField val fifthReturn: BigDecimal?,
        @JvmField val sixthReturn: BigDecimal?,
        @JvmField val seventhReturn: BigDecimal?,
        @JvmField val eighthReturn: BigDecimal?,
        @JvmField val ninthReturn: BigDecimal?,
        @JvmField val tenthReturn: BigDecimal?,
    ) : Parcelable
}
