/*
 * Holding rows of the details list, in two kinds. Custody holdings carry a daily performance and a
 * recommendation badge value. Savings holdings are built without either and also carry a subtype.
 * Each row's adapter key is its group, so rows of one group share a key. Both kinds keep the
 * DetailsData behind the row and a performance since start.
 */
package se.sollenia.savings.details.mvp

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.MasSavingsIpsSubType

sealed class HoldingItem : DetailsItem() {

    abstract override val id: Int
    abstract override val group: String
    abstract val performanceToday: Performance?
    abstract val name: String
    abstract val sum: BigDecimal
    abstract val recommendationBadgeTextRes: Int?

    override val key get() = group

    data class CustodyHoldingItem(
        override val id: Int,
        override val group: String,
        override val performanceToday: Performance?,
        override val name: String,
        override val sum: BigDecimal,
        override val recommendationBadgeTextRes: Int?,
        val data: DetailsData,
        val performanceSinceStart: Performance?,
    ) : HoldingItem() {

        /**
         * Only renames the parameters; the arguments pass to the primary constructor in the same
         * order.
         */
        companion object {
            /** The holding under the names that the holdings builders give its fields. */
            operator fun invoke(itemId: Int, fundCompany: String, todayPerformance: Performance?, name: String, sum: BigDecimal, recommendationId: Int?, detailsData: DetailsData, performance: Performance?) =
                CustodyHoldingItem(itemId, fundCompany, todayPerformance, name, sum, recommendationId, detailsData, performance)
        }
    }

    /**
     * The primary constructor is private, so callers build these rows through the secondary
     * constructors below.
     */
    data class SavingsHoldingItem private constructor(
        override val id: Int,
        override val group: String,
        override val performanceToday: Performance?,
        override val name: String,
        override val sum: BigDecimal,
        override val recommendationBadgeTextRes: Int?,
        val data: DetailsData,
        val performanceSinceStart: Performance?,
        val type: MasSavingsIpsSubType,
    ) : HoldingItem() {

        // Savings holdings have no daily performance and no recommendation badge.
        constructor(
            id: Int,
            group: String,
            name: String,
            sum: BigDecimal,
            data: DetailsData,
            performanceSinceStart: Performance?,
            type: MasSavingsIpsSubType,
        ) : this(id, group, null, name, sum, null, data, performanceSinceStart, type)

        /**
         * Without a type, the holding gets MasSavingsIpsSubType.unknown, as it does when the
         * companion invoke builds it.
         */
        constructor(
            id: Int,
            group: String,
            name: String,
            sum: BigDecimal,
            data: DetailsData,
            performanceSinceStart: Performance?,
        ) : this(id, group, name, sum, data, performanceSinceStart, MasSavingsIpsSubType.unknown)

        /**
         * Same argument order as the six-parameter constructor, which then fills type with
         * unknown.
         */
        companion object {
            /** The holding under the names that the instruments builder gives its fields. */
            operator fun invoke(itemId: Int, fundCompany: String, name: String, sum: BigDecimal, detailsData: DetailsData, performance: Performance?) =
                SavingsHoldingItem(itemId, fundCompany, name, sum, detailsData, performance)
        }
    }
}
