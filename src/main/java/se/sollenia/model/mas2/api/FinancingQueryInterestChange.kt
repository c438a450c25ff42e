/*
 * Holds one interest change: an optional start date as text, and the interest amounts after and
 * before the change as required BigDecimals. toString lists the three values, and a null date
 * prints as null.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class FinancingQueryInterestChange(
    val changeFromDate: String?,
    val interestAmountAfter: BigDecimal,
    val interestAmountBefore: BigDecimal
) {
    override fun toString(): String =
        StringBuilder("{ changeFromDate: ").append(changeFromDate)
            .append(", interestAmountAfter: ").append(interestAmountAfter)
            .append(", interestAmountBefore: ").append(interestAmountBefore)
            .append(" }").toString()
}
