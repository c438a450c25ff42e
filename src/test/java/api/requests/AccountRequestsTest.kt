/*
 * Checks the URLs, paths and methods that the request classes build. MasConfig holds the customer
 * type and environment as global state. The company type is selected before each test and the
 * private type restored afterwards, and the expected hosts below assume the company environment.
 */
package api.requests

import app.mas.request.MasConfig
import org.junit.After
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider
import se.sollenia.model.mas2.api.CashAccount

class AccountRequestsTest {

    /**
     * Company requests go through this proxy prefix, with the target path carried in its url query
     * parameter.
     */
    private val sme = "https://msme.bank.example/ServiceFactory/_pts/OpenBankProxy.ashx?url="

    @Before
    fun companyEnvironment() {
        MasConfig.customerType = SebCustomerType.ftg
        MasConfig.selectEnvironment()
    }

    @After
    fun backToPrivate() {
        MasConfig.customerType = SebCustomerType.privat
        MasConfig.selectEnvironment()
    }

    @Test
    fun transactionsAskForTheNextPageOnlyWhenLoadingMore() {
        val account = Mas2Account(CashAccount("7"), "c1")
        // Both requests share the account and transaction number 99; only loadMore adds
        // transactionSequenceNumber, so the first page leaves 99 out.
        val first = CashAccountTransactionsRequest(account, refresh = true, loadMore = false, numberOfRows = 20, transactionNumber = 99L)
        val more = CashAccountTransactionsRequest(account, refresh = false, loadMore = true, numberOfRows = 20, transactionNumber = 99L)

        // url() is the proxy prefix, then "OpenBankUri/", then the path.
        assertEquals("${sme}OpenBankUri/accounts/v1.3/cash_accounts/7/transactions?numberOfRows=20", first.url())
        assertEquals("accounts/v1.3/cash_accounts/7/transactions?numberOfRows=20&transactionSequenceNumber=99", more.path())
        assertEquals(HttpRequest.Method.get, more.method())
        assertEquals("${sme}OpenBankUri/accounts/v1.3/cash_accounts/7/reserved_amounts", AccountRequest(account).url())
    }

    @Test
    fun paymentFilesAndPlotFilesLiveUnderThePaymentsFilesPath() {
        val service = "https://msme.bank.example/ServiceFactory/PC_BANK/"
        // Payment files go straight to the PC_BANK service URL, without the proxy prefix.
        assertEquals("${service}payments/v1/files", FilesRequest(0).url())
        assertEquals("${service}payments/v1/files/f1", FileDetailsRequest("f1", 0).url())
        assertEquals("${service}payments/v1/files/plot/p1", PlotDetailsRequest("p1", 0).url())
        assertEquals("payments/v1/files/plot", AddPlotFileRequest(null, 0).path())
    }

    @Test
    fun eInvoiceTicketNamesTheProviderAndSurveysAreDismissedByDelete() {
        val provider = EinvoiceProvider("Power Co", "123-4567", true, "", "", "i1")
        // The identity comes from the first argument, and bankgiroNumber from the provider's
        // second field.
        assertEquals(
            "${sme}EinvoiceUri/common/ticket/v1.0/tickets?identity=i1&bankgiroNumber=123-4567",
            EinvoiceTicketRequest(provider.identity, provider, 0).url()
        )
        val surveys = SurveysRequest()
        assertEquals("${sme}NpSurveyApiUri/api/surveys", surveys.url())
        // Surveys are dismissed with a DELETE on the surveys path.
        assertEquals(HttpRequest.Method.delete, surveys.method())
    }

    @Test
    fun contentRequestCarriesItsOwnHeadersAndSendsNoBody() {
        val request = ContentRequest("sv", "start", "prod", mapOf("X-Client" to "app", "Accept-Language" to "sv"))
        val builder = Request.Builder().url("https://content.example/").header("X-Client", "old")
        request.addHeaders(builder)
        val built = builder.build()

        // addHeader appends, so a name already on the builder is sent twice
        assertEquals(listOf("old", "app"), built.headers("X-Client"))
        // Accept-Language had no earlier value on the builder, so it is sent once.
        assertEquals("sv", built.header("Accept-Language"))
        assertEquals(HttpRequest.Method.get, request.method())
    }

    @Test
    fun customerRequestsGoUnderTheBaseUrlAndAreNeverCached() {
        val threads = CustomerThreadsRequest(0)
        // Customer requests go under the bare host, with neither the proxy nor the service prefix.
        assertEquals("https://msme.bank.example/customer/threads", threads.url())
        assertEquals("customer/threads", threads.path())
        assertEquals(HttpRequest.Method.get, threads.method())
        assertEquals(false, threads.isCacheable())
        assertEquals("https://msme.bank.example/customer/me/email", CustomerEmailRequest(0).url())
    }
}
