package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Text sizes as the packed longs that Java holds in place of [TextUnit] (a value class Java can't
 * name): the unit type in the high 32 bits, the float's bits in the low 32.
 */
object TextUnits {
    private const val SP = 0x1_0000_0000L

    @JvmStatic fun ofInt(value: Int): Long = ofDouble(value.toDouble())

    @JvmStatic fun ofDouble(value: Double): Long = SP or (value.toFloat().toRawBits().toLong() and 0xFFFF_FFFFL)

    /** The [TextUnit] that [packed] stands for. */
    fun toTextUnit(packed: Long): TextUnit = TextUnit(Float.fromBits(packed.toInt()), TextUnitType(packed and 0xFF_0000_0000L))
}
