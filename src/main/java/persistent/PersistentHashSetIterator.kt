/*
 * Walks a persistent set's elements in insertion order by following each entry's next link from
 * the first element. It stops after map.size elements rather than at a sentinel.
 */
package persistent

import app.collections.iterators.PersistentHashMap
import java.util.ConcurrentModificationException

class PersistentHashSetIterator<E>(
        var nextElement: Any?,
        val map: PersistentHashMap<E, LinkedEntry>
) : Iterator<E> {
    var index: Int = 0

    override fun hasNext(): Boolean = index < map.size

    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        // A failed lookup means the element's hash changed after it was added, and this is
        // reported as ConcurrentModificationException.
        val element = nextElement
        index++
        val entry = map[element]
                ?: throw ConcurrentModificationException("Hash code of an element ($element) has changed after it was added to the persistent set.")
        nextElement = entry.next
        return element as E
    }
}
