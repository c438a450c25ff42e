/*
 * Wraps a Long and reads its 64 bits as an unsigned number for ordering and printing, while
 * equality and hashing use the raw bits.
 */
package app.ui.result

class UnsignedLong(val value: Long) : Comparable<UnsignedLong> {

    /**
     * Flipping the sign bit maps unsigned order onto signed order: -1, the unsigned maximum,
     * becomes Long.MAX_VALUE and so sorts above 1.
     */
    override operator fun compareTo(other: UnsignedLong): Int =
        (value xor Long.MIN_VALUE).compareTo(other.value xor Long.MIN_VALUE)

    override fun equals(other: Any?): Boolean {
        return other is UnsignedLong && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        if (value >= 0) {
            return value.toString()
        }
        // Halving first makes the division unsigned: for -1 the quotient is 1844674407370955160
        // with remainder 15, which is corrected to 1844674407370955161 and the digit 5.
        val quotient = (value ushr 1) / 10 shl 1
        var rem = value - quotient * 10
        var quo = quotient
        if (rem >= 10) {
            rem -= 10
            quo += 1
        }
        return quo.toString() + rem.toString()
    }
}
