/*
 * Runs RemoveInfoMessagesUseCase once for each SessionMessageType. A Proxy SessionSource answers
 * every call with null and records the method names in call order.
 */
package usecase

import analytics.SessionSource
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.lib.domain.session.SessionMessageType

class RemoveInfoMessagesUseCaseTest {

    @Test
    fun eachOverviewDismissesOnlyItsOwnMessage() {
        val calls = mutableListOf<String>()
        val source = Proxy.newProxyInstance(
            SessionSource::class.java.classLoader, arrayOf(SessionSource::class.java)
        ) { _, method, _ -> calls += method.name; null } as SessionSource
        val removeInfoMessages = RemoveInfoMessagesUseCase(source)

        SessionMessageType.values().forEach { removeInfoMessages(it) }

        // Each message type is expected to call only its own removal method, in the order of
        // SessionMessageType.values().
        assertEquals(
            listOf("removeAccountsMessages", "removeSavingsMessages", "removeLoansMessages", "removePaymentsMessages"),
            calls
        )
    }
}
