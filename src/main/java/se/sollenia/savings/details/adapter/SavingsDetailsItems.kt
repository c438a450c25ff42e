/*
 * Builds the row models for the savings details list: single-element lists for the empty-holdings
 * and transfer-action rows, section headers for funds and securities, and holding rows from three
 * sources. Rows built from a Security or a Holding carry a recommendation badge, a since-start
 * performance in the requested unit, and today's change in percent. Tink instrument rows carry no
 * performance. sumValues totals rows, e.g. for a header's sum.
 */
package se.sollenia.savings.details.adapter

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebSecurityRecommendationType
import se.sollenia.model.mas.adapter.account.Security
import se.sollenia.model.mas.api.tink.MasTinkInstrument
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.mvp.DetailsData
import se.sollenia.savings.details.mvp.EmptyHoldingsItem
import se.sollenia.savings.details.mvp.HoldingItem
import se.sollenia.savings.details.mvp.HoldingTitleItem
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.details.mvp.SavingsDetailsState
import se.sollenia.savings.details.mvp.TransferActionItem
import se.sollenia.ungdom.R

val emptyHoldingsItems: List<EmptyHoldingsItem> = listOf(
    EmptyHoldingsItem(SavingsDetailsItemId.EMPTY_HOLDINGS.id)
)

val transferActionItems: List<TransferActionItem> = listOf(
    TransferActionItem(SavingsDetailsItemId.TRANSFER_ACTION.id, SavingsDetailsState.InitialState.INSTANCE)
)

/**
 * Funds and securities headers differ only in item type and title string; group fills fundCompany
 * and sum may be null.
 */
fun fundsSectionItem(group: String, sum: BigDecimal?, isExpanded: Boolean): HoldingTitleItem {
    return HoldingTitleItem(
        itemType = SavingsDetailsItemId.FUNDS_TITLE.id,
        fundCompany = group,
        sectionTitleId = R.string.savings_transaction_list_section_funds_title,
        headerSum = sum,
        isExpanded = isExpanded,
    )
}

fun securitiesSectionItem(group: String, sum: BigDecimal?, isExpanded: Boolean): HoldingTitleItem {
    return HoldingTitleItem(
        itemType = SavingsDetailsItemId.SECURITY_TITLE.id,
        fundCompany = group,
        sectionTitleId = R.string.savings_transaction_list_section_securities_title,
        headerSum = sum,
        isExpanded = isExpanded,
    )
}

fun securityItem(security: Security, group: String, performanceUnit: Performance.Unit): HoldingItem.CustodyHoldingItem {
    // Only this builder trims the name; holdingItem and instrumentItem pass names through as they
    // are.
    val name = security.holding.name.trim()
    val sum = security.holding.sum
    // Any other recommendation type gives null, so the row shows no badge.
    val recommendationId = when (security.getRecommendationType()) {
        SebSecurityRecommendationType.buy -> R.string.fund_recommendation_badge_buy
        SebSecurityRecommendationType.sell -> R.string.fund_recommendation_badge_sell
        SebSecurityRecommendationType.keep -> R.string.fund_recommendation_badge_keep
        else -> null
    }
    val detailsData = DetailsData.SecurityData(security)

    // The unit picks the since-start field: SEK reads sekSinceStart, PERCENTAGE reads
    // percentageSinceStart. Today's change is always the percentage, whatever unit is requested.
    val performanceValue = when (performanceUnit) {
        Performance.Unit.PERCENTAGE -> security.holding.percentageSinceStart
        Performance.Unit.SEK -> security.holding.sekSinceStart
    }
    val performance = Performance(value = performanceValue, unit = performanceUnit)
    val todayPerformance = Performance(value = security.holding.percentageToday, unit = Performance.Unit.PERCENTAGE)

    return HoldingItem.CustodyHoldingItem(
        itemId = security.hashCode(),
        fundCompany = group,
        todayPerformance = todayPerformance,
        name = name,
        sum = sum,
        recommendationId = recommendationId,
        detailsData = detailsData,
        performance = performance
    )
}

fun holdingItem(holding: Holding, group: String, performanceUnit: Performance.Unit): HoldingItem.CustodyHoldingItem {
    val name = holding.name
    val sum = holding.sum

    // Only the first letter of the code counts, checked in order: K gives buy, S gives sell and B
    // gives keep; any other start gives no badge.
    val recommendationId = when {
        holding.recommendationCode.startsWith("K") -> R.string.fund_recommendation_badge_buy
        holding.recommendationCode.startsWith("S") -> R.string.fund_recommendation_badge_sell
        holding.recommendationCode.startsWith("B") -> R.string.fund_recommendation_badge_keep
        else -> null
    }
    val detailsData = DetailsData.HoldingData(holding)

    val performanceValue = when (performanceUnit) {
        Performance.Unit.PERCENTAGE -> holding.percentageSinceStart
        Performance.Unit.SEK -> holding.sekSinceStart
    }
    val performance = Performance(value = performanceValue, unit = performanceUnit)
    val todayPerformance =
        Performance(value = holding.percentageToday, unit = Performance.Unit.PERCENTAGE)

    // The id adds the isin and name hashes with wrapping Int arithmetic, so two holdings with
    // equal isin and name share an id.
    return HoldingItem.CustodyHoldingItem(
        itemId = holding.isin.hashCode() + holding.name.hashCode(),
        fundCompany = group,
        todayPerformance = todayPerformance,
        name = name,
        sum = sum,
        recommendationId = recommendationId,
        detailsData = detailsData,
        performance = performance
    )
}

fun instrumentItem(inst: MasTinkInstrument, group: String): HoldingItem.SavingsHoldingItem {
    val name = inst.name
    val sum = inst.sum
    val detailsData = DetailsData.TinkInstrumentData(inst)

    // The id adds three hashes, so instruments equal in id, name and type get the same id.
    return HoldingItem.SavingsHoldingItem(
        itemId = inst.id.hashCode() + inst.name.hashCode() + inst.type.hashCode(),
        fundCompany = group,
        name = name,
        sum = sum,
        detailsData = detailsData,
        performance = null
    )
}

/**
 * Starts from zero, so an empty list gives 0; e.g. sums 100 and 50.5 give 150.5, keeping the
 * larger scale.
 */
fun sumValues(holdings: List<HoldingItem>): BigDecimal = holdings.fold(BigDecimal.valueOf(0), { acc, h -> acc.add(
    h.sum
) })
