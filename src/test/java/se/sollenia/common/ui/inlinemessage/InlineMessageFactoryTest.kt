/*
 * Checks the factory that builds inline messages. A company message becomes an SME_MESSAGE, and
 * its button is set only when the message has both a label and a non-empty address. A permanent
 * error always gets a click listener, which runs the action only when one was given.
 */
package se.sollenia.common.ui.inlinemessage

import messages.CompanyMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class InlineMessageFactoryTest {

    @Test
    fun aCompanyMessageGetsItsButtonOnlyWithBothALabelAndAnAddress() {
        // Counts button presses. It must stay at 1 after the loop, because the bare messages there
        // have no listener to call.
        var opened = 0
        val full = InlineMessageFactory.buildSmeInfoMessage(CompanyMessage("T", "M", "Read", "https://x")) { opened++ }
        assertEquals(InlineMessage.Kind.SME_MESSAGE, full.kind)
        assertEquals("Read", full.buttonLabel)
        full.buttonOnClickListener!!.invoke()
        assertEquals(1, opened)

        for (message in listOf(CompanyMessage("T", "M", "Read", ""), CompanyMessage("T", "M", null, "https://x"))) {
            val bare = InlineMessageFactory.buildSmeInfoMessage(message) { opened++ }
            assertNull(bare.buttonLabel)
            assertNull(bare.buttonOnClickListener)
        }
    }

    @Test
    fun aPermanentErrorsButtonRunsItsActionWhenItHasOne() {
        var pressed = 0
        InlineMessageFactory.buildPermanentErrorMessage("T", "M", buttonLabel = "Retry") { pressed++ }.buttonOnClickListener!!.invoke()
        // Without an action the listener still exists and does nothing, so pressed stays at 1.
        InlineMessageFactory.buildPermanentErrorMessage("T", "M").buttonOnClickListener!!.invoke()
        assertEquals(1, pressed)
    }
}
