/*
 * Checks the form parameters of an OAuth refresh request built from a client id, a refresh token
 * and a scope; grant_type is "refresh_token" in both cases.
 */
package app.mas.request

import org.junit.Assert.assertEquals
import org.junit.Test

class OAuthTokenRequestTest {

    @Test
    fun theRefreshPostsItsGrantAsAFormAndLeavesOutAMissingToken() {
        val request = OAuthTokenRequest("app", "r-1", "openid")
        assertEquals(mapOf("grant_type" to "refresh_token", "client_id" to "app", "refresh_token" to "r-1", "scope" to "openid"), request.params)
        // With a null token the refresh_token key is left out entirely instead of being sent
        // empty.
        assertEquals(mapOf("grant_type" to "refresh_token", "client_id" to "app", "scope" to "openid"), OAuthTokenRequest("app", null, "openid").params)
    }
}
