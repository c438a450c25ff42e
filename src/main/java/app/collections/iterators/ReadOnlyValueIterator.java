/*
 * Yields each pair's value from the odd slot after its key, stepping index by two.
 */
package app.collections.iterators;

public final class ReadOnlyValueIterator<K, V>
		extends ReadOnlyMapIterator<K, V, V> {

	@Override
	public final V next() {
		int ib = index + 2;
		index = ib;
		return (V) buffer[ib - 1];
	}
}
