/*
 * Static Java-visible helpers read durations packed into one Long with a unit flag, treating
 * INFINITE and NEG_INFINITE as fixed infinities when converting to whole units.
 */
package app.time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

class Duration2 : Comparable<Duration2> {

    override fun compareTo(other: Duration2): Int = 0

    companion object {

        @JvmField
        val ZERO: Int = 0

        init {
            DurationSupport.value
        }

        @JvmField
        val INFINITE: Long = Long.MAX_VALUE

        @JvmField
        val NEG_INFINITE: Long = -9223372036854775805L

        // Compares a raw value with zero, taking the unit bit into account.
        @JvmStatic
        fun sign(l: Long): Int {
            val bits = l xor 0L
            if (bits >= 0L && (bits.toInt() and 1) != 0) {
                val r = (l.toInt() and 1) - (0L.toInt() and 1)
                return if (l < 0L) -r else r
            }
            return l.compareTo(0L)
        }

        /**
         * Odd non-infinite values already hold milliseconds, so one shift answers, e.g. raw 7
         * gives 3 ms; the rest go through valueIn.
         */
        @JvmStatic
        fun inWholeMilliseconds(l: Long): Long =
            if ((l.toInt() and 1) == 1 && l != INFINITE && l != NEG_INFINITE) l shr 1
            else valueIn(l, DurationUnit.MILLISECONDS)

        /**
         * Infinities map to the Long extremes; other values shift right and TimeUnit converts with
         * truncation, e.g. even raw 4000 is 2000 ns, which gives 0 ms.
         */
        @JvmStatic
        fun valueIn(l: Long, unit: DurationUnit): Long = when (l) {
            INFINITE -> Long.MAX_VALUE
            NEG_INFINITE -> Long.MIN_VALUE
            else -> {
                // The low bit marks the stored unit: set for milliseconds, clear for nanoseconds.
                val sourceUnit = if ((l.toInt() and 1) == 0) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
                unit.toTimeUnit().convert(l shr 1, sourceUnit.toTimeUnit())
            }
        }
    }
}
