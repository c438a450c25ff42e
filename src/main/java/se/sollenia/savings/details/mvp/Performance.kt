/*
 * A performance value, which may be null, in percent or in SEK.
 */
package se.sollenia.savings.details.mvp

import java.math.BigDecimal

data class Performance(
    val value: BigDecimal?,
    val unit: Unit,
) {
    enum class Unit {
        PERCENTAGE,
        SEK,
    }
}
