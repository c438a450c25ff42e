package app.di2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class DoubleCheckTest {

    /** A graph factory is asked once; every later get() hands out that one instance. */
    @Test
    fun scopedProviderBuildsOnce() {
        var calls = 0
        val factory = ScopedProvider<Any> { calls++; Any() }
        val scoped = DoubleCheck.provider<Any>(factory)
        val first = scoped.get()
        assertSame(first, scoped.get())
        assertEquals(1, calls)
        // Wrapping again keeps the one memoizing layer.
        assertSame(scoped, DoubleCheck.provider<Any>(scoped))
    }

    /** A delegate that, while building, reads its own provider and gets another instance is a circular dependency. */
    @Test(expected = IllegalStateException::class)
    fun recursiveGetWithADifferentResultFails() {
        lateinit var scoped: inject.Provider<Any>
        var depth = 0
        scoped = DoubleCheck.provider(ScopedProvider<Any> { if (depth++ == 0) scoped.get(); Any() })
        scoped.get()
    }
}
