/*
 * Checks how two request types report their method, their URL and whether they carry a body. The
 * one that writes a body is expected to post to the address MasConfig.pcBankUrl builds from its
 * service name, while the bodiless one keeps its delete method and grant path.
 */
package se.sollenia.model.framework

import app.mas.request.DeleteGrantRequest
import app.mas.request.FetchMobileNumberRequest
import app.mas.request.MasConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.mas.adapter.request.data.Hamta11Mobilnummer01ReqD

class HttpRequestTest {

    @Test
    fun aRequestThatWritesABodyPostsItToTheAddressItGivesAsItsPath() {
        val request = FetchMobileNumberRequest(Hamta11Mobilnummer01ReqD())
        assertTrue(request.hasBody())
        assertEquals(HttpRequest.Method.post, request.method())
        assertEquals(MasConfig.pcBankUrl("Hamta11Mobilnummer01"), request.url())
    }

    @Test
    fun aRequestWithoutABodyKeepsItsOwnMethodAndAddress() {
        val request = DeleteGrantRequest("g1")
        assertFalse(request.hasBody())
        assertEquals(HttpRequest.Method.delete, request.method())
        // Only the suffix is compared, so the configured host does not matter; the grant id ends
        // the path.
        assertTrue(request.url().endsWith("/mga/sps/mga/user/mgmt/grant/g1"))
    }
}
