/*
 * Yields each pair's key from the even slot, then moves index two slots on.
 */
package app.collections.iterators;

public final class ReadOnlyKeyIterator<K, V>
		extends ReadOnlyMapIterator<K, V, K> {

	@Override
	public final K next() {
		int ib = index + 2;
		index = ib;
		return (K) buffer[ib - 2];
	}
}
