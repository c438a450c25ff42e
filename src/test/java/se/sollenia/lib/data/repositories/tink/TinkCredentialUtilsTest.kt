/*
 * Checks how TinkCredentialUtils.createCredentialBody fills the credential fields and the redirect
 * URI from a provider's name and flow, the user's input and the redirect target.
 */
package se.sollenia.lib.data.repositories.tink

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.network.api.tink.model.NetworkTinkCredentialFields

class TinkCredentialUtilsTest {
    /**
     * Only the name and flow vary. The name fills both name slots, and the remaining provider
     * fields are null.
     */
    private fun provider(name: String, flow: String?) = TinkProvider("p", name, name, flow, null, null, null, null)

    /** A test provider's prefilled fields win over the user; the redirect goes only to REDIRECT providers. */
    @Test
    fun buildsTheCredentialBody() {
        // This test provider ignores the user's input and sends its own fixed value. A DECOUPLED
        // flow gets no redirect URI.
        val bankId = TinkCredentialUtils.createCredentialBody(provider("se-test-bankid-successful", "DECOUPLED"), "19900101", "app://back")
        assertEquals(NetworkTinkCredentialFields("180012121212", null, null), bankId.fields)
        assertNull(bankId.redirectUri)

        // A REDIRECT provider passes the user's value through unchanged and receives the redirect
        // URI.
        val bank = TinkCredentialUtils.createCredentialBody(provider("se-nordea-ob", "REDIRECT"), "19900101", "app://back")
        assertEquals(NetworkTinkCredentialFields("19900101", null, null), bank.fields)
        assertEquals("app://back", bank.redirectUri)

        // This provider adds "60" as the third field. An unrecognised flow name gets no redirect
        // URI.
        val expiry = TinkCredentialUtils.createCredentialBody(
            provider("se-test-open-banking-redirect-configurable-session-expiry", "SOMETHING_NEW"), "u", "app://back")
        assertEquals(NetworkTinkCredentialFields("u", null, "60"), expiry.fields)
        assertNull(expiry.redirectUri)
    }
}
