/*
 * Checks PollSigningUseCase against a fake ObveVikRepository. Polling continues while the status
 * is running, stops at an outcome, works again for a second signing, and stops after one FAILED
 * answer. The fake answers from a list indexed by the number of calls so far and records each call
 * in asked. Each test waits 50 ms after collecting so that any further poll would show up in asked
 * before it is counted.
 */
package se.sollenia.lib.domain.payments.signing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.lib.data.repositories.paymentssigning.ObveVikRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.getOrNull
import se.sollenia.network.api.payments.signing.model.SigningStatus
import se.sollenia.network.api.payments.signing.model.SigningStatus.ScaStatus

/** The payment signing's status polling: it asks again while the signing runs and stops at its outcome. */
@RunWith(RobolectricTestRunner::class)
class PollSigningUseCaseTest {
    private val asked = mutableListOf<String>()

    /**
     * The call is recorded before the index is taken, so the first call reads entry 0. For
     * example, with STARTED, SCA_METHOD_SELECTED, FINALISED, STARTED, call 3 returns FINALISED.
     * Calls after the fourth keep returning the last entry.
     */
    private fun answering(vararg statuses: ScaStatus) = object : ObveVikRepository {
        override suspend fun getSigningStatus(productName: String, transactionId: String?): Result<SigningStatus> {
            asked += productName
            return Result.Success(SigningStatus(productName, null, statuses[minOf(asked.size, statuses.size) - 1], null, null))
        }
    }

    private fun poll(repository: ObveVikRepository) = runBlocking {
        val flow = PollSigningUseCase(RuntimeEnvironment.getApplication(), repository, Dispatchers.Default)
            .observeSigningStatus("auth-1", 5)
        // Collects until an Error arrives or a status outside null, STARTED and
        // SCA_METHOD_SELECTED appears. If polling never reaches an outcome, withTimeout fails the
        // test after 5 seconds.
        withTimeout(5_000) { flow.first { it is Result.Error || it.getOrNull()?.scaStatus !in listOf(null, ScaStatus.STARTED, ScaStatus.SCA_METHOD_SELECTED) } }
    }

    @Test
    fun pollsWhileTheSigningRunsAndStopsAtItsOutcome() {
        val last = poll(answering(ScaStatus.STARTED, ScaStatus.SCA_METHOD_SELECTED, ScaStatus.FINALISED, ScaStatus.STARTED))

        assertEquals(ScaStatus.FINALISED, last.getOrNull()?.scaStatus)
        Thread.sleep(50)
        // Exactly three calls are made, so the trailing STARTED is never fetched once FINALISED is
        // seen.
        assertEquals(listOf("auth-1", "auth-1", "auth-1"), asked)
    }

    @Test
    fun aSecondSigningIsPolledAfterTheFirstEnded() {
        // The same use case instance serves both signings in turn, which shows that ending the
        // first does not block the second.
        val useCase = PollSigningUseCase(RuntimeEnvironment.getApplication(), answering(ScaStatus.FINALISED), Dispatchers.Default)
        val outcomes = listOf("auth-1", "auth-2").map { id ->
            runBlocking { withTimeout(5_000) { useCase.observeSigningStatus(id, 5).first { it !is Result.Idle } } }
                .also { Thread.sleep(50) }
        }

        assertEquals(listOf(ScaStatus.FINALISED, ScaStatus.FINALISED), outcomes.map { it.getOrNull()?.scaStatus })
        // Each signing is asked once, with its own id.
        assertEquals(listOf("auth-1", "auth-2"), asked)
    }

    @Test
    fun aFailedSigningIsAskedOnce() {
        assertEquals(ScaStatus.FAILED, poll(answering(ScaStatus.FAILED)).getOrNull()?.scaStatus)
        Thread.sleep(50)
        // FAILED ends polling after one call.
        assertEquals(1, asked.size)
    }
}
