package app.util

import java.math.BigDecimal

/** Writes a percentage as the savings figures show it: the number with two decimals and " %", a dash when unknown. */
class PercentageFormatter private constructor() {

    fun formatPercentage(value: BigDecimal?): String =
        if (value == null) Formats.getInstance().formatDash() else Formats.getInstance().formatAmount(value) + " %"

    companion object {
        private val instance = PercentageFormatter()

        @JvmStatic
        fun getInstance() = instance
    }
}
