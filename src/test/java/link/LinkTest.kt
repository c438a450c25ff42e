/*
 * Exercises the Link interface's linkOpposite and unlink through End, a minimal implementation
 * that stores its opposite and counts its clearState calls. The reset flag decides whether the
 * joined end's former partner is unlinked first.
 */
package link

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class LinkTest {
    private class End : Link<End> {
        private var other: End? = null
        var cleared = 0

        override fun getOpposite(): End? = other

        override fun setOpposite(opposite: Any?) {
            // The cast to End? is what fails when a Link of another type is passed.
            other = opposite as End?
        }

        override fun clearState() {
            cleared++
        }
    }

    @Test
    fun linkingSetsBothEnds() {
        val a = End()
        val b = End()
        a.linkOpposite(b, true)
        assertSame(b, a.opposite)
        assertSame(a, b.opposite)
    }

    @Test
    fun unlinkingClearsBothEndsAndRunsTheirHooks() {
        val a = End()
        val b = End()
        a.linkOpposite(b, true)
        b.unlink()
        assertNull(a.opposite)
        assertNull(b.opposite)
        // Each end's hook runs once per unlink.
        assertEquals(1, a.cleared)
        assertEquals(1, b.cleared)
    }

    @Test
    fun aResetUnlinksTheEndsFormerPartners() {
        val a = End()
        val b = End()
        val c = End()
        a.linkOpposite(b, true)
        // a was linked to b; with reset, b is unlinked and cleared before a joins c.
        c.linkOpposite(a, true)
        assertNull(b.opposite)
        assertSame(c, a.opposite)
        assertEquals(1, b.cleared)
    }

    @Test
    fun withoutResetTheFormerPartnerKeepsItsStaleEndAndUnlinkingItLeavesTheNewLink() {
        val a = End()
        val b = End()
        val c = End()
        a.linkOpposite(b, true)
        c.linkOpposite(a, false)
        assertSame(a, b.opposite)
        b.unlink()
        // b.unlink() leaves a's link to c in place and does not clear a.
        assertSame(c, a.opposite)
        assertEquals(0, a.cleared)
    }

    @Test(expected = ClassCastException::class)
    fun anEndOfTheWrongTypeIsRefused() {
        val other = object : Link<Any> {
            override fun getOpposite(): Any? = null
            override fun setOpposite(opposite: Any?) {}
            override fun clearState() {}
        }
        End().linkOpposite(other, false)
    }
}
