/*
 * Runs under Robolectric so Android's Intent and Parcel work on the JVM. The tests check three
 * things. A TinkCredential sent through an Intent comes back equal and with the same status
 * object. The static copy with an int mask replaces only some fields. ConnectedTinkProvider
 * reports finished, updated, active and refreshable as the status and provider status dictate.
 */
package se.sollenia.lib.domain.model.tink

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TinkCredentialTest {
    /**
     * Updated time 1000 and selected true are the values the copy test expects to survive.
     */
    private val credential = TinkCredential(
        id = "c1", providerName = "se-test-password", agreementId = 7L,
        status = CredentialStatus.Updated.AwaitingSupplementalInformation, statusMessage = null, error = null,
        updated = 1_000L, selected = true, autostartToken = null,
        thirdPartyAppAuthentication = ThirdPartyAppAuthenticationInfo(ThirdPartyAppAuthenticationInfo.AndroidIntentInfo("bank://open", "se.bank")),
    )

    @Test
    fun aCredentialPassedInAnIntentKeepsItsStatusObject() {
        // The setup screen compares the status it reads back from its intent with ==.
        val intent = Intent().putExtra("tink_credential", credential)
        // The Intent is written to a Parcel and read back, so the credential is really marshalled.
        val parcel = android.os.Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        // Rewinds to the start, without which createFromParcel would read past the written data.
        parcel.setDataPosition(0)
        // The extras class loader is set so getParcelableExtra can build a TinkCredential from the
        // bundle.
        val read = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(TinkCredential::class.java.classLoader) }
            .getParcelableExtra<TinkCredential>("tink_credential")!!
        // Returns the Parcel to its pool once reading is done.
        parcel.recycle()
        assertEquals(credential, read)
        // assertSame requires that reading back yields the existing status object, not a new
        // instance of it.
        assertSame(CredentialStatus.Updated.AwaitingSupplementalInformation, read.status)
    }

    @Test
    fun theMaskKeepsTheFieldsWhoseBitsAreSet() {
        // Status only (the error copy): update time and selection stay.
        val error = TinkCredential.copy(credential, CredentialStatus.Error.Local.ServerError, 0L, false, 32759)
        assertEquals(CredentialStatus.Error.Local.ServerError, error.status)
        assertEquals(1_000L, error.updated)
        assertTrue(error.selected)
        // Status, update time and selection (the updating copy).
        val updating = TinkCredential.copy(credential, CredentialStatus.Updating.Initiating, 5_000L, false, 32567)
        assertEquals(CredentialStatus.Updating.Initiating, updating.status)
        assertEquals(5_000L, updating.updated)
        assertFalse(updating.selected)
    }

    @Test
    fun onlyAFinishedCredentialOfAnEnabledProviderCanBeRefreshed() {
        // The provider's name matches the credential's providerName, and its status is "ENABLED".
        val provider = TinkProvider("p1", "se-test-password", "Test bank", "EMBEDDED", "OTHER", null, null, "ENABLED")
        val updated = ConnectedTinkProvider(provider, credential.copy(status = CredentialStatus.Updated.Updated))
        // A credential in Updated status on an enabled provider is finished, updated and active.
        assertTrue(updated.isFinished() && updated.isUpdated() && updated.isActive)
        assertTrue(updated.credential.status.isRefreshable)
        val updating = ConnectedTinkProvider(provider, credential.copy(status = CredentialStatus.Updating.Authenticating))
        // An Authenticating credential is neither finished nor refreshable.
        assertFalse(updating.isFinished() || updating.credential.status.isRefreshable)
        assertFalse(CredentialStatus.Error.Remote.DeletedCredential.isRefreshable)
        // A provider status of "TEMPORARY_DISABLED" makes the connection inactive.
        assertFalse(ConnectedTinkProvider(provider.copy(status = "TEMPORARY_DISABLED"), credential).isActive)
    }
}
