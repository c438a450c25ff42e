/*
 * Checks that StartSigningStubRepository answers startSigning with a Result.Success whose
 * SigningRequest holds a fixed operation id, basket item list, polling state and poll value.
 */
package se.sollenia.corporate.basket.data.repo

import app.model.SigningRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.lib.domain.model.result.Result

class StartSigningStubRepositoryTest {

    /** The started signing is read from the backend's answer: its id, the basket's orders and the polling. */
    @Test
    fun startedSigningIsMappedFromTheAnswer() {
        // The id passed in shows up in none of the asserted values, so only the stub's own answer
        // is checked.
        val result = runBlocking { StartSigningStubRepository().startSigning(listOf("ignored")) }
        val signing = (result as Result.Success<SigningRequest>).data
        assertEquals("c603f8f0-e165-4104-9cb5-f5bc4357f301", signing.operationId)
        assertEquals(listOf("2b57758b-f0da-4f60-ab56-3fe8f8ca20e8", "yo"), signing.basketItems.basketItems)
        // The state path ends with the same operation id that is asserted above.
        assertEquals("/saas/new-polling-service/c603f8f0-e165-4104-9cb5-f5bc4357f301", signing.status.status.state)
        assertEquals(3000L, signing.status.status.poll.seconds)
    }
}
