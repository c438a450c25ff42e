package app.collections.iterators;

import java.util.AbstractMap;

/** A read-only key and value pair, as the entry iterator hands them out. */
final class MapEntry<K, V> extends AbstractMap.SimpleImmutableEntry<K, V> {
    MapEntry(K key, V value) {
        super(key, value);
    }
}
