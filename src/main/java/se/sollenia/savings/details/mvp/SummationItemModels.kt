package se.sollenia.savings.details.mvp

import java.math.BigDecimal
import se.sollenia.core.data.AccountExtra
import se.sollenia.model.mas.adapter.account.MasPensionInsuranceType
import se.sollenia.savings.model.Payments

/**
 * The summation card at the top of a savings account's details, one kind per kind of account.
 * While [isLoading] the card shows its skeleton instead of the amounts.
 */
sealed class SummationItemModels : DetailsItem() {

    abstract val isLoading: Boolean

    /** The summation is a card of its own. */
    override val key: Any? get() = SummationItemModels::class

    /** A savings account gathered from several: its total, its balance and its savings goal. */
    data class AggregatedAccountItem(
        override val id: Int,
        override val isLoading: Boolean,
        val totalValue: BigDecimal?,
        val balance: BigDecimal?,
        val accountExtra: AccountExtra?,
        val goalAmount: BigDecimal?,
        /** Whether the savings goal has been reached. */
        val goalState: Boolean,
    ) : SummationItemModels()

    /** A fund account: its market value and performance. */
    data class FundItem(
        override val id: Int,
        override val isLoading: Boolean,
        val accountId: String,
        val marketValue: BigDecimal?,
        val performance: Performance,
    ) : SummationItemModels()

    /** An individual pension savings account: its total, cash and payments. */
    data class IpsItem(
        override val id: Int,
        override val isLoading: Boolean,
        val accountId: String,
        val totalValue: BigDecimal?,
        val balance: BigDecimal?,
        val payments: Payments,
    ) : SummationItemModels()

    /** An investment savings account: its market value, performance, cash and savings goal. */
    data class IskItem(
        override val id: Int,
        override val isLoading: Boolean,
        val accountId: String,
        val marketValue: BigDecimal?,
        val performance: Performance,
        val availableToInvest: BigDecimal?,
        val balance: BigDecimal?,
        val accountExtra: AccountExtra?,
        val savingsGoalValue: BigDecimal?,
        /** Whether the savings goal has been reached. */
        val goalState: Boolean,
    ) : SummationItemModels()

    /** A pension fund: its value, performance in percent, unplaced amount, fund profile and payments. */
    data class PensionFundItem(
        override val id: Int,
        override val isLoading: Boolean,
        val accountId: String,
        val fundValue: BigDecimal?,
        val percentage: BigDecimal?,
        val unplacedAmount: BigDecimal,
        val type: MasPensionInsuranceType,
        val payments: Payments,
    ) : SummationItemModels()

    /** An endowment insurance: its total and this year's payments. */
    data class EndowmentInsuranceItem(
        override val id: Int,
        override val isLoading: Boolean,
        val totalValue: BigDecimal?,
        val balance: BigDecimal?,
    ) : SummationItemModels()
}
