package com.google.android.gms.internal.measurement

/**
 * The program's own helpers under this library package (not part of Play services): the
 * comparators' null-safe comparison and the analytics properties.
 */
object ComparisonAndMapHelpers {
    /** Compares [a] with [b]; null sorts first. */
    @JvmStatic
    fun <T : Comparable<*>> compareNullsFirst(a: T?, b: T?): Int = compareValues(a, b)

    /** The properties map of an analytics event, in the given order. */
    @JvmStatic
    fun <K, V> propertiesOf(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
