/*
 * Builds the label and value rows for a fund holding's details list, and picks which
 * historical-return period to show. resolveFundDuration accepts a period only when
 * findHistoricalReturn gives a non-null value for it. findHistoricalReturn maps the period's
 * position in the list to one of ten fixed return fields. canTrade and createDetailsInput are
 * small helpers built on the same Holding data.
 */
package se.sollenia.savings.details.extension

import android.content.Context
import app.core.EnvironmentInfo
import java.math.BigDecimal
import bindings.PaymentFormModel
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.holding.HoldingDetailsAdapter.ListItem
import se.sollenia.ungdom.R
import app.util.Formats

/**
 * Rows come out in a fixed order. The price-trend row appears only when info has historical
 * returns, and all other rows are always present.
 */
fun Holding.buildHoldingDetails(
    context: Context,
    info: HoldingReturnsInfo
): ArrayList<ListItem> {
    val formats = Formats.getInstance()
    val list = ArrayList<ListItem>()

    if (info.hasHistoricalReturns()) {
        list.add(
            ListItem.ItemWithOptions(
                context.getString(R.string.savings_details_price_trends),
                info.label,
                info.`return`
            )
        )
    }

    list.add(
        ListItem.ValueItem(
            context.getString(R.string.savings_details_fund_day_progress),
            dayProgress
        )
    )

    val rawQuote: String = formats.formatNumber(price)
    // This local shadows the Holding's own currency property for the rest of the function.
    val currency: String? = currency?.trim()

    val quote = buildString {
        append(rawQuote)
        // For example, if formatNumber gives "12.5" and currency is " EUR ", the quote becomes
        // "12.5 EUR". With "SEK", or a blank or null currency, the quote is only "12.5".
        if (!currency.isNullOrEmpty() && currency != "SEK") {
            append(' ')
            append(currency)
        }
    }

    list.add(
        ListItem.Item(
            context.getString(R.string.savings_details_fund_value_per_share),
            quote
        )
    )

    // priceUpdated is parsed as an ISO date and then formatted for display.
    var updated: String = Formats.formatTransactionDate(context, formats.parseIsoDate(priceUpdated), false)

    list.add(
        ListItem.Item(
            context.getString(R.string.savings_details_fund_updated),
            updated
        )
    )

    list.add(
        ListItem.Item(
            context.getString(R.string.savings_details_average_acquisition_value_per_share),
            formats.formatOptionalAmount(averageAcquisitionValue)
        )
    )

    // A null share count shows as "-", like a null ISIN below.
    list.add(
        ListItem.Item(
            context.getString(R.string.savings_details_fund_number_of_shares),
            numberOfShares ?: "-"
        )
    )

    list.add(
        ListItem.Item(
            context.getString(R.string.savings_details_acquisition_value),
            formats.formatOptionalAmount(acquisitionValue)
        )
    )

    list.add(
        ListItem.Item(
            context.getString(R.string.card_transaction_details_isin),
            isin ?: "-"
        )
    )

    return list
}

/**
 * The choice falls through three steps: the requested period, then the period at index, then the
 * first period with data. For example, with durations ["1m","3m","1y"] where only secondReturn is
 * set, requesting "1y" at index 0 yields "3m". Index must be within fundDurations. At least one
 * valid period must exist, or first() throws.
 */
fun Holding.resolveFundDuration(fundDuration: String, fundDurations: List<String>, index: Int): String {
    val validDurations = fundDurations.filter { findHistoricalReturn(fundDurations, it) != null }
    val defaultDuration = fundDurations[index]

    return when {
        fundDuration in validDurations -> fundDuration
        defaultDuration in validDurations -> defaultDuration
        else -> validDurations.first()
    }
}

/**
 * The name's position in fundDurations picks the slot; for example, the third entry maps to
 * thirdReturn. A repeated name uses its first position. Unknown names and positions past the
 * tenth give ZERO, not null, so resolveFundDuration treats them as valid.
 */
fun Holding.findHistoricalReturn(
    fundDurations: List<String>,
    fundDuration: String
): BigDecimal? = historicalReturns?.let { ret ->
    when (fundDurations.indexOf(fundDuration)) {
        // When historicalReturns is null, the let is skipped and the result is null for every
        // name.
        0 -> ret.firstReturn
        1 -> ret.secondReturn
        2 -> ret.thirdReturn
        3 -> ret.fourthReturn
        4 -> ret.fifthReturn
        5 -> ret.sixthReturn
        6 -> ret.seventhReturn
        7 -> ret.eighthReturn
        8 -> ret.ninthReturn
        9 -> ret.tenthReturn
        else -> BigDecimal.ZERO
    }
}

/**
 * True only on a non-debug build with trading info, trading accounts and trading terms all
 * present.
 */
fun Holding.canTrade(): Boolean {
    val hasTradeValues = tradingInfo != null && tradingAccounts != null && tradingTerms != null
    // Makes sure the shared environment instance exists before the build flag is read.
    EnvironmentInfo.getInstance()
    val production = !BuildConfigUtil.isDebugBuild
    return production && hasTradeValues
}

/**
 * Bundles the durations, the holding and the label lambda into a HoldingReturnsInfo. The lambda is
 * passed on without being called.
 */
fun Holding.createDetailsInput(
    fundDurations: List<String>,
    labelProvider: () -> String?
): HoldingReturnsInfo {
    return HoldingReturnsInfo(
        fundDurations,
        labelProvider,
        this
    )
}
