/*
 * Tests GetSimilarTransactionsUseCase, GetAccountTransactionsUseCase and lookup of a transaction
 * by id for an internal account. Transactions come from a real P27AccountTransactionsRepository
 * over an interceptor that answers every request with one fixed page and counts the calls.
 * Accounts come from a GetTinkifiedAccountUseCase wired to an in-memory accounts flow, with no
 * cards and no profile accounts, and the session source returns no session. Flows are read through
 * `await`, which skips Loading and gives up after five seconds.
 */
package se.sollenia.lib.domain.accounts

import analytics.SessionSource
import java.util.Currency
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository
import se.sollenia.lib.data.repositories.accounts.P27AccountTransactionsRepository
import se.sollenia.lib.data.repositories.mas.cards.CardsRepository
import se.sollenia.lib.data.repositories.mas.cards.MasCards
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.accounts.AccountsNetwork
import transactions.TransactionPage
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import java.math.BigDecimal

/** The accounts backend is an interceptor answering one page; nothing leaves the machine. */
@RunWith(RobolectricTestRunner::class)
class GetSimilarTransactionsUseCaseTest {

    /**
     * Counts HTTP calls to the accounts backend within one test instance.
     */
    private var requests = 0

    /**
     * Builds one booked transaction as JSON. valueDate becomes a quoted string, or the bare
     * literal null when absent, since Kotlin renders a null template value as "null". All other
     * fields are fixed.
     */
    private fun booked(id: String, label: String, amount: String, valueDate: String?) = """{"transactionId": "$id",
        "bookingDate": "2026-12-01", "valueDate": ${valueDate?.let { "\"$it\"" }}, "amount": "$amount", "balance": "90",
        "referenceNumber": null, "department": null, "type": {"code": "CARD", "name": "Kort"}, "exchangeInformation": null,
        "links": null, "customClientData": null, "label": "$label", "enrichments": null, "cardInformation": null}"""

    /**
     * Five booked transactions, no reserved ones, and pagination marked as the last page. t2's
     * label has a trailing blank, and t5 is the only one with a value date.
     */
    private val page = """{"booked": [${booked("t1", "ICA", "-10", null)}, ${booked("t2", "ica ", "-25", null)},
        ${booked("t3", "ICA", "5", null)}, ${booked("t4", "Coop", "-10", null)}, ${booked("t5", "SJ", "-99", "2026-12-02")}],
        "reserved": null, "paginationInformation": {"nextPage": null, "isLastPage": true}}"""

    /**
     * Every request is answered by the interceptor, which never forwards it, so the base URL is
     * never reached.
     */
    private val repository = run {
        val backend = Interceptor { chain ->
            requests++
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body(page.toResponseBody("application/json".toMediaType())).build()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
        P27AccountTransactionsRepository(AccountsNetwork(retrofit), Dispatchers.Unconfined)
    }

    /**
     * Wraps a single SEK account a1. The argument fills the wrapper's transactions slot.
     */
    private fun account(transactions: AccountTransactions?) = TinkifiedAccount.Internal.Account(
        P27Account("a1", "5000 12 345", "Lönekonto", null, Currency.getInstance("SEK"), BigDecimal.TEN, BigDecimal.TEN,
            P27Account.ProductType.OTHER, true, P27Account.Ownership(null), emptyList(), null), transactions)

    /**
     * The accounts stream already holds a1. It is returned for every observeAccountBalance call,
     * whatever the forceRefresh value.
     */
    private val accounts = MutableStateFlow<Result<List<P27Account>>>(Result.Success(listOf(account(null).details)))

    /**
     * Accounts reach the use case only through observeAccountBalance. The other overridden members
     * throw IllegalStateException if called, as do the cards' clear and any profile call other
     * than observeAccounts.
     */
    private val tinkifiedAccount = GetTinkifiedAccountUseCase(GetAccountsAndCardsUseCase(
        object : AccountsStateRepository {
            override fun observeAccountBalance(forceRefresh: Boolean) = accounts
            override fun observeAccounts() = error("unused")
            override fun observeSelectedAccount() = error("unused")
            override fun clearAccounts() = error("unused")
            override fun setSelectedAccount(accountId: String?, accountName: String?) = error("unused")
            override suspend fun fetchAccount(accountId: String?): Any? = error("unused")
        },
        object : CardsRepository {
            // Both card lists are empty.
            override fun observeCards(forceRefresh: Boolean) = MutableStateFlow(Result.Success(MasCards(emptyList(), emptyList())))
            override fun clear() = error("unused")
        },
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkProfileRepository::class.java)) { _, method, _ ->
            if (method.name == "observeAccounts") MutableStateFlow(Result.Success(emptyList<Any>())) else error(method.name)
        } as TinkProfileRepository,
    ))

    /**
     * getSession returns null. Every other call is sent to the interface's default body through
     * invokeDefault.
     */
    private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java), InvocationHandler { proxy, method, args ->
        if (method.name == "getSession") null else InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
    }) as SessionSource

    /**
     * Both use cases share the same account source and repository, so they see the same fetched
     * page.
     */
    private val useCase = GetSimilarTransactionsUseCase(
        FindAccountTransactionUseCase(tinkifiedAccount, repository, session),
        GetAccountTransactionPagesUseCase(tinkifiedAccount, repository),
    )

    /**
     * Blocks until the first value that is not Loading. Idle also counts as settled.
     */
    private fun <T> Flow<Result<T>>.await() = runBlocking { withTimeout(5000) { first { it !is Result.Loading } } }

    /**
     * Throws ClassCastException unless the result is a Success whose transactions are all booked.
     */
    private fun ids(result: Result<TransactionPage>) = (result as Result.Success).data.transactions.map { (it as AccountTransaction.Booked).id.id }

    /** Similar: the same text (case and blanks aside), money going the same way, the transaction itself left out. */
    @Test
    fun similarTransactionsOfAnAccountsPages() {
        // Of the five transactions, only t2 matches t1. It differs only in case and a trailing
        // blank; t3 has the opposite sign, t4 and t5 have other text, and t1 itself is excluded.
        assertEquals(listOf("t2"), ids(useCase(TinkifiedAccount.Id.Account("a1"), AccountTransaction.Id("t1")).await()))
    }

    /** An account's transactions come through the repository; a transaction is found among them by id, an unknown id is an error. */
    @Test
    fun transactionsAreFetchedAndSearchedById() {
        // Loads the account's transactions with a null first argument and the account id. All five
        // booked transactions come back.
        val transactions = (GetAccountTransactionsUseCase(tinkifiedAccount, repository)(null, "a1").await() as Result.Success).data
        assertEquals(5, transactions.transactions.size)
        // findTransactionWithId searches the page already loaded, without a new request.
        val found = transactions.findTransactionWithId(AccountTransaction.Id("t4")).await()
        assertEquals("Coop", ((found as Result.Success).data as AccountTransaction.Booked).label)
        // An External id with the same value does not match the internal one, and the lookup fails
        // with NoSuchElementException.
        val missing = transactions.findTransactionWithId(AccountTransaction.Id.External("t4")).await()
        assertTrue((missing as Result.Error).exception is NoSuchElementException)
        // Loading the page and both lookups together made a single request.
        assertEquals(1, requests)
    }
}
