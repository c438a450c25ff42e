package app.collections.iterators;

public final class ReadOnlyEntryIterator<K, V>
		extends ReadOnlyMapIterator {

	// Keys and values are stored interleaved in the buffer
	@Override
	public final Object next() {
		// Reads the pair just stepped over: with index 4, slots 4 and 5.
		int ib = index + 2;
		index = ib;
		return new MapEntry<>(buffer[ib - 2], buffer[ib - 1]);
	}
}
