package encode

import kotlin.math.roundToInt

/** Rounding of pixel and colour values to whole numbers, halves up; NaN throws. */
object MathUtils {
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun roundFloat(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun round(value: Float): Int = value.roundToInt()
}
