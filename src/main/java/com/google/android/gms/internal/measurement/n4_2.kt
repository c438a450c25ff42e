package com.google.android.gms.internal.measurement

/**
 * The program's own helpers under this library package (not part of Play services): the
 * comparators' null-safe comparison and the analytics properties.
 */
object n4_2 {
    /** Compares [a] with [b]; null sorts first. */
    @JvmStatic
    fun <T : Comparable<*>> b(a: T?, b: T?): Int = compareValues(a, b)

    /** The properties map of an analytics event, in the given order. */
    @JvmStatic
    fun <K, V> p(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
