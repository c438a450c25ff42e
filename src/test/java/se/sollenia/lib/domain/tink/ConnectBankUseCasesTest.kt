/*
 * Checks the agreement-URL step and the account-selection step through the real TinkNetwork,
 * Retrofit and Moshi. An interceptor stands in for the aggregator. It answers with whatever code
 * and body the fields hold at call time and records each request as method, path and body.
 * ListFinancialInstitutionsModelImpl.fetchCountryCode returns the agreement URL.
 * SelectAccountsModelImpl lists the accounts of the given credential and sends the user's choice
 * back as supplemental information.
 */
package se.sollenia.lib.domain.tink

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.core.app.aggregation.add.list.ListFinancialInstitutionsModelImpl
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsModelImpl
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.SupplementalInfoAccount
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.network.api.tink.TinkNetwork

/** Connecting a bank: the agreement to sign, the accounts the new connection reads, and the user's choice of them. */
class ConnectBankUseCasesTest {

    /**
     * These are read on every request, so a test changes the backend's answer by assigning to them
     * before the next call.
     */
    private var code = 200
    private var body = ""
    private val requested = mutableListOf<String>()

    /** The aggregator is an interceptor that answers with the code and body set last. */
    private val network = run {
        val backend = Interceptor { chain ->
            val request = chain.request()
            // A request with no body records an empty string. The trim on the next line then drops
            // the trailing space, giving e.g. "POST /tink/agreement".
            val sent = request.body?.let { Buffer().also(it::writeTo).readUtf8() }.orEmpty()
            requested += "${request.method} ${request.url.encodedPath} $sent".trim()
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
        TinkNetwork(retrofit)
    }

    @Test
    fun theAgreementIsSignedAtTheAddressTheAggregatorGives() = runBlocking {
        val model = ListFinancialInstitutionsModelImpl(GetFinancialInstitutionsUseCase(FakeTinkProfileRepository()), GetTinkAgreementUrlUseCase(network))
        body = """{"id": "ag1", "status": "CREATED", "url": "https://aggregator.example/sign/ag1"}"""
        // The URL field of the response comes back as the Success value.
        assertEquals(Result.Success("https://aggregator.example/sign/ag1"), model.fetchCountryCode())
        assertEquals("POST /tink/agreement", requested.single())

        body = """{"id": "ag2", "status": "CREATED"}"""
        // A response without a URL gives an Error.
        assertTrue(model.fetchCountryCode() is Result.Error)
        code = 503
        // An HTTP 503 also gives an Error.
        assertTrue(model.fetchCountryCode() is Result.Error)
    }

    @Test
    fun theNewConnectionsAccountsAreListedAndTheChoiceIsSent() = runBlocking {
        // The credential id "c1" decides which accounts belong to this connection.
        val credential = TinkCredential("c1", "bank-a", 7L, CredentialStatus.Updated.AwaitingSupplementalInformation, null, null, null, false, null, null)
        val own = TinkAccount("1", "Lön", "CHECKING", "c1")
        // The accounts flow emits Loading first, then two accounts. Only account "1" belongs to
        // credential "c1".
        val repository = FakeTinkProfileRepository(
            accounts = listOf(Result.Loading(), Result.Success(listOf(own, TinkAccount("9", "Other bank", "SAVINGS", "c2"))))
        )
        val model = SelectAccountsModelImpl(credential, GetConnectedTinkAccounts(repository), AddSupplementalInfo(network))

        // The Loading state is skipped, and account "9" of "c2" is filtered out. forced shows one
        // accounts request with forceRefresh true.
        assertEquals(Result.Success(listOf(own)), model.fetchAccounts())
        assertEquals(listOf(true), repository.forced)

        assertEquals(Result.Success(Unit), model.loadAccountInfo(listOf(SupplementalInfoAccount("1", true), SupplementalInfoAccount("2", false))))
        // The choice goes out as a JSON string nested in JSON. It maps each account id to "true"
        // or "false" as strings.
        assertEquals(
            """POST /tink/credentials/c1/supplemental-information {"supplementalInformation":"{\"1\":\"true\",\"2\":\"false\"}"}""",
            requested.single(),
        )
        code = 400
        // With code 400 the send fails even for an empty choice.
        assertTrue(model.loadAccountInfo(emptyList()) is Result.Error)
    }
}
