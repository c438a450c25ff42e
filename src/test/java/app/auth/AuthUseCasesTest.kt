/*
 * Checks which session calls each login step's use case makes, recording the calls through a
 * dynamic proxy of the session interface.
 */
package app.auth

import analytics.SessionSource
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

class AuthUseCasesTest {

    private val calls = mutableListOf<String>()
    /**
     * Each call appends its method name and returns null. JUnit builds a fresh instance per test,
     * so the list starts empty.
     */
    private val source = Proxy.newProxyInstance(
        SessionSource::class.java.classLoader, arrayOf(SessionSource::class.java)
    ) { _, method, _ -> calls += method.name; null } as SessionSource

    @Test
    fun actionStepsRunTheirSessionCalls() {
        (0..3).forEach { ActionUseCase(source, it).execute() }

        // Step 0 (login) takes the user's input and goes to the repository directly.
        assertEquals(listOf("startCredentialsPolling", "cancelMbidSign", "getDigipassChallenge"), calls)
    }

    @Test
    fun pollingIsAbortedByStepZeroAndStoppedOtherwise() {
        PollingUseCase(source, 0).execute()
        PollingUseCase(source, 2).execute()

        assertEquals(listOf("abortCredentialsPolling", "stopCredentialsPolling"), calls)
    }
}
