/*
 * Checks WaitingActionParser.parse on an intent that carries a parcelled action and on an empty
 * intent.
 */
package deeplinkparsing

import android.content.Intent
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.common.deeplinking.waitingactions.AccountsAction

@RunWith(RobolectricTestRunner::class)
class WaitingActionParserTest {
    /** The action parcelled under "waiting_action" is read back; an intent without one has none. */
    @Test
    fun readsTheParcelledActionAndNothingWithoutOne() {
        val bundle = Bundle().apply { putParcelable("waiting_action", AccountsAction.AccountsPayments) }
        // The action sits two levels deep: a Parcelable inside a Bundle, and that Bundle is itself
        // the extra, both under "waiting_action".
        val intent = Intent().putExtra("waiting_action", bundle)
        // The class loader is passed so that the parcelled type can be resolved.
        assertEquals(AccountsAction.AccountsPayments, WaitingActionParser.parse(intent, javaClass.classLoader!!))
        assertNull(WaitingActionParser.parse(Intent(), javaClass.classLoader!!))
    }
}
