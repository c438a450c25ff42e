/*
 * Base for read-only iterators over a buffer that stores map entries as key and value in adjacent
 * slots. Subclasses step index by two, so size counts slots: three entries need a size of 6.
 */
package app.collections.iterators;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class ReadOnlyMapIterator<K, V, T>
		implements Iterator<T>, KMappedMarker {
	public Object[] buffer;
	public int index;
	public int size;

	public ReadOnlyMapIterator() {
		buffer = EmptyBufferHolder.INSTANCE.buffer;
	}

	@Override
	public final boolean hasNext() {
		return index < size;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
