/*
 * Holds a payment total and the time frame it covers.
 */
package se.sollenia.savings.model

import java.math.BigDecimal

data class Payments(val value: BigDecimal, val timeFrame: TimeFrame) {
    enum class TimeFrame {
        THIS_YEAR,
        SINCE_START
    }
}
