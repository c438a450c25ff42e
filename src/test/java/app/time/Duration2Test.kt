package app.time

import kotlin.time.DurationUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class Duration2Test {

    /** The low bit tells the stored unit: set for milliseconds, clear for nanoseconds; the infinite markers saturate. */
    @Test
    fun rawValuesConvertByTheirUnitBit() {
        assertEquals(1000L, Duration2.inWholeMilliseconds(2001L))
        assertEquals(0L, Duration2.inWholeMilliseconds(2000L))
        assertEquals(3L, Duration2.valueIn(6_000_000L, DurationUnit.MILLISECONDS))
        assertEquals(Long.MAX_VALUE, Duration2.valueIn(Duration2.INFINITE, DurationUnit.SECONDS))
        assertEquals(Long.MIN_VALUE, Duration2.inWholeMilliseconds(Duration2.NEG_INFINITE))
    }
}
