/*
 * Keeps an immutable set in insertion order. For each element it stores a map entry that links it
 * to the elements before and after it, with ViewBindings.END_OF_CHAIN marking both ends. add and
 * remove build a new set with a new map and updated first and last elements instead of changing
 * this one. The iterator walks the links starting from the first element.
 */
package persistent

import app.collections.iterators.PersistentHashMap
import app.collections2.PersistentSet
import bindings.ViewBindings

@Suppress("UNCHECKED_CAST")
class PersistentHashSet<E>(
        val firstElement: Any?,
        val lastElement: Any?,
        val hashMap: PersistentHashMap<E, LinkedEntry>
) : AbstractSet<E>(), PersistentSet<E> {
    override val size: Int
        get() = hashMap.size

    override fun add(element: E): PersistentHashSet<E> {
        if (element in hashMap) {
            return this
        }
        if (isEmpty()) {
            return PersistentHashSet(element, element, hashMap.put(element, LinkedEntry()))
        }
        val lastEntryKey = lastElement
        // The last element must have an entry. Its next link is rewritten to point at the new
        // element, which takes the old last element as its previous.
        val lastEntry = hashMap[lastEntryKey] ?: throw NullPointerException()
        val newHashMap = hashMap
                .put(lastEntryKey as E, LinkedEntry(lastEntry.previous, element))
                .put(element, LinkedEntry(lastEntryKey, ViewBindings.END_OF_CHAIN))
        return PersistentHashSet(firstElement, element, newHashMap)
    }

    override fun contains(element: E): Boolean = hashMap.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentHashSetIterator(firstElement, hashMap)

    override fun remove(element: E): PersistentHashSet<E> {
        var newHashMap = hashMap
        val entry = newHashMap[element] ?: return this
        val rootNode = newHashMap.rootNode
        // Removes by hash with shift 0 from the root, and null hashes as 0. An emptied root yields
        // the shared EMPTY map; otherwise the size drops by one.
        val newRootNode = rootNode.remove(element?.hashCode() ?: 0, 0, element)
        if (rootNode !== newRootNode) {
            newHashMap = if (newRootNode == null) {
                PersistentHashMap.EMPTY as PersistentHashMap<E, LinkedEntry>
            } else {
                PersistentHashMap(newRootNode, newHashMap.size - 1)
            }
        }
        val previousElement = entry.previous
        val nextElement = entry.next
        if (previousElement !== ViewBindings.END_OF_CHAIN) {
            val previousEntry = newHashMap[previousElement] ?: throw NullPointerException()
            newHashMap = newHashMap.put(previousElement as E, LinkedEntry(previousEntry.previous, nextElement))
        }
        if (nextElement !== ViewBindings.END_OF_CHAIN) {
            val nextEntry = newHashMap[nextElement] ?: throw NullPointerException()
            newHashMap = newHashMap.put(nextElement as E, LinkedEntry(previousElement, nextEntry.next))
        }
        // Removing b from a, b, c links a to c and keeps a and c as the ends. Removing a makes b
        // first, since a had no previous element.
        val newFirstElement = if (previousElement !== ViewBindings.END_OF_CHAIN) firstElement else nextElement
        val newLastElement = if (nextElement !== ViewBindings.END_OF_CHAIN) lastElement else previousElement
        return PersistentHashSet(newFirstElement, newLastElement, newHashMap)
    }

    companion object {
        val EMPTY = PersistentHashSet<Any?>(
                ViewBindings.END_OF_CHAIN,
                ViewBindings.END_OF_CHAIN,
                PersistentHashMap.EMPTY as PersistentHashMap<Any?, LinkedEntry>
        )
    }
}
