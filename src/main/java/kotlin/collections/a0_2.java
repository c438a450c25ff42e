package kotlin.collections;

import java.util.Map;

import kotlin.Pair;

/**
 * The program's own map helpers under this library package (not part of the Kotlin library): the
 * property maps of the analytics events.
 */
public final class a0_2 {
    private a0_2() {
    }

    /** An empty map. */
    public static <K, V> Map<K, V> G() {
        return MapsKt.emptyMap();
    }

    /** A map of the pairs, in their order. */
    @SafeVarargs
    public static <K, V> Map<K, V> J(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** A new mutable map of the pairs, in their order. */
    @SafeVarargs
    public static <K, V> Map<K, V> K(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mutableMapOf(pairs);
    }

    /** A map of the pairs, in their order. */
    @SafeVarargs
    public static <K, V> Map<K, V> O(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
