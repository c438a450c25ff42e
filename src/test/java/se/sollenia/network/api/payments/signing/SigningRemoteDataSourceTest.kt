/*
 * Runs SigningRemoteDataSource over a SigningStatusApi that Retrofit builds on an interceptor. The
 * interceptor records the path and principal header and answers with a chosen status and body. A
 * successful answer is mapped by toSigningStatus, and the result is compared as a whole. The
 * status text must match exactly: Finalised maps to null while finalised maps to FINALISED.
 * Missing links also map to null, and a 404 throws SebNetworkException with its status.
 */
package se.sollenia.network.api.payments.signing

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.payments.signing.model.SigningStatus
import se.sollenia.network.api.payments.signing.model.toSigningStatus

/** The backend is an interceptor that answers every call itself; nothing leaves the machine. */
class SigningRemoteDataSourceTest {

    /**
     * Path and principal header of each call.
     */
    private val requested = mutableListOf<String>()

    private fun dataSource(code: Int, body: String): SigningRemoteDataSource {
        val backend = Interceptor { chain ->
            requested += "${chain.request().url.encodedPath} principal=${chain.request().header("principal")}"
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build())).build()
        // The data source wraps the API interface created by Retrofit, not the Retrofit instance
        // itself.
        return SigningRemoteDataSource(retrofit.create(SigningStatusApi::class.java))
    }

    @Test
    fun fetchesTheStatusOfASigningAndReadsItsRedirectAndErrorCode() = runBlocking {
        // scaMethodSelected maps to SCA_METHOD_SELECTED, the redirect href comes from
        // _links.scaRedirect, and error_code 4300 becomes the error code.
        val answer = dataSource(200, """{"authorisationId": "a1", "autoStartToken": "t1", "scaStatus": "scaMethodSelected",
            "_links": {"scaRedirect": {"href": "bankid:///?autostarttoken=t1"}}, "error_code": 4300}""")
            .fetchSigningStatus("a1", "p1")
        val status = answer.data.toSigningStatus()
        assertEquals(SigningStatus("a1", "t1", SigningStatus.ScaStatus.SCA_METHOD_SELECTED, "bankid:///?autostarttoken=t1", 4300), status)
        // The authorisation id goes into the path after pss/ma, and the principal is sent as a
        // header.
        assertEquals("/api/pss/ma/a1/status principal=p1", requested.single())
    }

    @Test
    fun anUnknownStatusOrMissingLinksMapToNothingAndAFailedCallThrowsItsCode() = runBlocking {
        // Capitalised Finalised matches no ScaStatus, _links is null and error_code is absent, so
        // all three fields come out null.
        val status = dataSource(200, """{"authorisationId": "a2", "autoStartToken": null, "scaStatus": "Finalised", "_links": null}""")
            .fetchSigningStatus("a2", "p1").data.toSigningStatus()
        assertNull(status.scaStatus)
        assertNull(status.scaRedirectHref)
        assertNull(status.errorCode)
        // Lower-case finalised does match, and a null scaRedirect inside _links is accepted.
        assertEquals(SigningStatus.ScaStatus.FINALISED, dataSource(200, """{"authorisationId": "a2", "autoStartToken": null, "scaStatus": "finalised", "_links": {"scaRedirect": null}}""")
            .fetchSigningStatus("a2", "p1").data.toSigningStatus().scaStatus)

        // A 404 answer must throw SebNetworkException; reaching fail means nothing was thrown.
        try {
            dataSource(404, "{}").fetchSigningStatus("a3", "p1")
            fail("a 404 must throw")
        } catch (e: SebNetworkException) {
            assertEquals(404, e.statusCode)
        }
    }
}
