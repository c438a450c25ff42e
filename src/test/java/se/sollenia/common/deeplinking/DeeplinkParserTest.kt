package se.sollenia.common.deeplinking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.common.deeplinking.waitingactions.AccountsAction
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.common.deeplinking.waitingactions.WaitingAction

@RunWith(RobolectricTestRunner::class)
class DeeplinkParserTest {

    /** A link's host and first path segment pick the action whatever the scheme; an unknown link gives an Error. */
    @Test
    fun mapsHostAndPathAndReportsUnknownLinks() {
        val parser = DeeplinkParser()
        assertEquals(AccountsAction.AccountsPayments, parser.parse("bankapp://accounts/payments"))
        assertEquals(ToolsAction.ToolsSebId, parser.parse("https://tools/sebid?x=1"))
        assertTrue(parser.parse("bankapp://nowhere/at-all") is WaitingAction.Error)
    }
}
