/*
 * Checks that PersistentHashSet is an insertion-ordered set whose add and remove return new sets
 * and leave the receiver unchanged. A change that does nothing returns the same instance. Elements
 * that share one hash code, and 2000 elements, are all kept.
 */
package persistent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PersistentHashSetTest {
    /** Distinct keys with one hash code, so they share a trie slot. */
    private data class SameHash(val name: String) {
        /**
         * Every instance returns 7, so only equals can tell two SameHash values apart inside the
         * set.
         */
        override fun hashCode() = 7
    }

    /**
     * EMPTY is cast to the element type. The fold adds the arguments from left to right, so toList
     * should return them in argument order.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <E> setOf(vararg elements: E): PersistentHashSet<E> =
        elements.fold(PersistentHashSet.EMPTY as PersistentHashSet<E>) { set, element -> set.add(element) }

    @Test
    fun keepsInsertionOrderAndLeavesEarlierSetsUnchanged() {
        val abc = setOf("a", "b", "c")
        val withoutB = abc.remove("b")

        assertEquals(listOf("a", "b", "c"), abc.toList())
        assertEquals(listOf("a", "c"), withoutB.toList())
        assertEquals(listOf("b", "c"), abc.remove("a").toList())
        assertEquals(listOf("a", "b"), abc.remove("c").toList())
        assertEquals(emptyList<String>(), setOf("a").remove("a").toList())
        // Adding what is there, or removing what is not, gives the same set.
        assertSame(abc, abc.add("b"))
        assertSame(abc, abc.remove("x"))
    }

    @Test
    fun elementsWithEqualHashCodesAndManyElementsAreAllKept() {
        val clash = setOf(SameHash("x"), SameHash("y"), SameHash("z")).remove(SameHash("y"))
        assertEquals(listOf(SameHash("x"), SameHash("z")), clash.toList())
        assertFalse(SameHash("y") in clash)

        val numbers = setOf(*(0 until 2000).toList().toTypedArray())
        // Removes the even numbers 0, 2, … 1998 one at a time, which should leave the 1000 odd
        // numbers in their original order.
        val odd = (0 until 2000 step 2).fold(numbers) { set, n -> set.remove(n) }
        // Still 2000 after all the removals, because each remove built a new set.
        assertEquals(2000, numbers.size)
        assertEquals((1 until 2000 step 2).toList(), odd.toList())
        assertTrue(1999 in odd)
    }
}
