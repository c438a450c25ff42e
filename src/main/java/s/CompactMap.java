package s;

import androidx.collection.ArrayMap;

/**
 * The program's small map (package s): an array-backed map that keeps few entries compactly, such
 * as Formats' date formats by pattern.
 */
public class CompactMap<K, V> extends ArrayMap<K, V> {
}
