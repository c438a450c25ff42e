/*
 * Gives a read-only List with a sublist view that copies nothing: it keeps the source list and an
 * offset and reads through them.
 */
package app.collections2

import encode.CoroutineUtils

interface ReadOnlyList<out E> : List<E>
{
    class ReadOnlySubList<out E> constructor(
        private val source: ReadOnlyList<E>,
        private val offset: Int,
        end: Int,
    ) : AbstractList<E>(), ReadOnlyList<E>
    {
        override val size: Int

        init
        {
            CoroutineUtils.checkRangeIndexes(offset, end, source.size)
            size = end - offset
        }

        override fun get(index: Int): E
        {
            CoroutineUtils.checkElementIndex(index, size)
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E>
        {
            CoroutineUtils.checkRangeIndexes(fromIndex, toIndex, this.size)
            // Offsets add to this view's own, so a nested sublist reads the original source
            // directly, e.g. offset 2 with fromIndex 3 starts at source index 5.
            return ReadOnlySubList(source, offset + fromIndex, offset + toIndex)
        }
    }
}
