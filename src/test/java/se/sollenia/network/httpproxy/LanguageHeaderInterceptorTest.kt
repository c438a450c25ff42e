/*
 * Runs one request through LanguageHeaderInterceptor, with the language fixed to sv and the
 * principal given per call, into a backend interceptor that keeps the request it received.
 */
package se.sollenia.network.httpproxy

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LanguageHeaderInterceptorTest {

    private var sent: Request? = null

    private fun call(request: Request, principal: String?) {
        val backend = Interceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("").body("".toResponseBody()).build()
        }
        // Added before the backend, so the backend sees the headers the interceptor set.
        OkHttpClient.Builder().addInterceptor(LanguageHeaderInterceptor({ "sv" }, { principal })).addInterceptor(backend).build()
            .newCall(request).execute().close()
    }

    @Test
    fun everyCallCarriesTheLanguageAndThePrincipalUnlessItNamesOne() {
        // The request's own en is replaced, and sv is also sent as SEBLanguage.
        call(Request.Builder().url("http://localhost/a").header("Accept-Language", "en").build(), "p1")
        assertEquals("sv", sent!!.header("Accept-Language"))
        assertEquals("sv", sent!!.header("SEBLanguage"))
        assertEquals("p1", sent!!.header("principal"))

        // A principal header already on the request is kept; a null principal (below) adds none.
        call(Request.Builder().url("http://localhost/a").header("principal", "own").build(), "p1")
        assertEquals("own", sent!!.header("principal"))

        call(Request.Builder().url("http://localhost/a").build(), null)
        assertNull(sent!!.header("principal"))
    }
}
