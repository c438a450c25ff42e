/*
 * Checks two extensions on ConnectedTinkProvider. isUpdatedAfter compares the credential's update
 * time with a given timestamp. getShortStatusText picks a short status line and reports a
 * temporarily disabled provider ahead of the credential's own status.
 */
package se.sollenia.common.ui.extensions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class ConnectedTinkProviderExtTest {
    /**
     * This is the base provider. connected() copies it with whatever provider status a case needs.
     */
    private val provider = TinkProvider("p1", "se-test", "Test bank", "EMBEDDED", "OPEN_BANKING", null, null, "ENABLED")
    /**
     * Pairs the provider with a credential whose status and update time are under test. The
     * provider status defaults to enabled, so each case changes only the field it tests.
     */
    private fun connected(status: CredentialStatus, updated: Long?, providerStatus: String? = "ENABLED") =
        ConnectedTinkProvider(
            provider.copy(status = providerStatus),
            TinkCredential("c1", "se-test", 1L, status, null, null, updated, true, null, null),
        )

    @Test
    fun aConnectionCountsAsUpdatedOnlyAfterALaterRefresh() {
        // The comparison is strict: an update at 2000 counts as after 1000, but an update at
        // exactly 1000 does not.
        assertTrue(connected(CredentialStatus.Updated.Updated, 2_000L).isUpdatedAfter(1_000L))
        assertFalse(connected(CredentialStatus.Updated.Updated, 1_000L).isUpdatedAfter(1_000L))
        // A credential never refreshed counts as refreshed at 0.
        assertFalse(connected(CredentialStatus.Updated.Updated, null).isUpdatedAfter(0L))
    }

    @Test
    fun theShortStatusTellsADisabledBankBeforeTheCredentialStatus() {
        val context = RuntimeEnvironment.getApplication()
        // A fixed now keeps the status text independent of the real clock.
        val now = Instant.ofEpochMilli(10_000L)
        // TEMPORARY_DISABLED on the provider wins even though the credential is paused.
        assertEquals(
            context.getString(R.string.provider_temporarily_disabled),
            connected(CredentialStatus.Updated.Paused, 1_000L, "TEMPORARY_DISABLED").getShortStatusText(context, now),
        )
        // With the provider enabled, the paused credential's own short text is shown.
        assertEquals(
            context.getString(R.string.credential_status_short_paused),
            connected(CredentialStatus.Updated.Paused, 1_000L).getShortStatusText(context, now),
        )
    }
}
