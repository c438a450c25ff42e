package kotlin.collections;

import java.util.Map;

import kotlin.Pair;

/**
 * The program's own map helpers under this library package (not part of the Kotlin library): the
 * property maps of the analytics events.
 */
public final class MapHelpers {
    private MapHelpers() {
    }

    /** An empty map. */
    public static <K, V> Map<K, V> emptyMap() {
        return MapsKt.emptyMap();
    }

    /** A map of the pairs, in their order. */
    @SafeVarargs
    public static <K, V> Map<K, V> mapOfPairs(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** A new mutable map of the pairs, in their order. */
    @SafeVarargs
    public static <K, V> Map<K, V> mutableMapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mutableMapOf(pairs);
    }

    /** A map of the pairs, in their order. */
    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
