/*
 * Checks what AttestOverviewResponseHandler emits for each kind of MasResult. The handler is built
 * around the emitter of a Single.create, and the test reads the single's first value or, if none,
 * its first error.
 */
package se.sollenia.accounts.payments.details.old.overview.mvp

import androidx.compose.material.ripple.MasResult
import attest.AttestOverviewData
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.accounts.payments.details.old.common.data.MissingBuntPermissionException
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.MasIsoFileRegistrar

class AttestOverviewResponseHandlerTest {
    /**
     * Returns the emitted value, or the first error when no value was emitted.
     */
    private fun answer(error: MasError?, data: AttestOverviewData?): Any? {
        val single = Single.create<AttestOverviewData> { AttestOverviewResponseHandler(it).onAttestOverviewLoaded(MasResult(error, 7, data)) }
        return single.test().run { values().firstOrNull() ?: errors().first() }
    }

    @Test
    fun anEmptyOverviewNeitherDeniedNorLimitedMeansNoBuntPermission() {
        // An overview with no registrars and default flags fails with
        // MissingBuntPermissionException.
        assertTrue(answer(null, AttestOverviewData()) is MissingBuntPermissionException)
        val denied = AttestOverviewData().apply { attestRegistrarsAvailable = false }
        // Clearing attestRegistrarsAvailable, or adding an ISO file registrar, makes the same kind
        // of data pass through as the value.
        assertEquals(denied, answer(null, denied))
        val isoOnly = AttestOverviewData().apply { isoFileRegistrars.add(MasIsoFileRegistrar()) }
        assertEquals(isoOnly, answer(null, isoOnly))
        val error = MasError()
        // A MasError with no data is emitted as the error itself.
        assertEquals(error, answer(error, null))
    }
}
