/*
 * Tests TinkTransactionsRepository.observeTransaction. It sends a search query for one account,
 * emits Loading first, and maps the search response into a TinkTransactionsPage, or into an Error
 * when the search throws. The data source is a proxy whose searchTransactions runs the given
 * `answer` lambda and records the query. The profile proxy throws on every call, so this path must
 * not touch the profile. toList collects until the flow completes, so the flow must be finite.
 */
package se.sollenia.lib.data.repositories.tink

import com.squareup.moshi.Moshi
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.lib.domain.model.tink.TinkTransactionsPage
import se.sollenia.model.mas.api.tink.TinkSearchQuery
import se.sollenia.model.mas.api.tink.TinkSearchResponseJsonAdapter
import se.sollenia.network.api.adapters.BigDecimalAdapter
import se.sollenia.network.api.tink.TinkDataSource

class TinkTransactionsRepositoryTest {
    /**
     * BigDecimalAdapter reads the amounts whether they arrive as JSON numbers or as strings; the
     * sample uses both.
     */
    private val moshi = Moshi.Builder().add(BigDecimalAdapter).build()
    private val queries = mutableListOf<TinkSearchQuery>()

    /**
     * `answer` runs inside the proxy, so whatever it throws surfaces from searchTransactions
     * itself. The query is recorded only when the answer returns normally.
     */
    private fun repository(answer: () -> Any): TinkTransactionsRepository {
        val network = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkDataSource::class.java)) { _, method, args ->
            if (method.name == "searchTransactions") answer().also { queries += args[0] as TinkSearchQuery }
            else throw UnsupportedOperationException(method.name)
        } as TinkDataSource
        val profile = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkProfileRepository::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as TinkProfileRepository
        return TinkTransactionsRepository(Dispatchers.Unconfined, profile, network)
    }

    @Test
    fun anAccountsTransactionsAreTheTransactionsItsSearchFinds() = runBlocking {
        // Three results, one of them of type ACCOUNT with no transaction. The second amount is a
        // string and its transaction has no notes field.
        val answer = """{"count":3,"net":-150.5,"query":{"accounts":["a1"]},"periodAmounts":[{"key":"2024-03","value":-150.5}],
            "results":[{"type":"TRANSACTION","transaction":{"id":"t1","accountId":"a1","amount":-100.5,"description":"ICA","date":1709294400000,"categoryId":"c1","notes":null}},
                       {"type":"TRANSACTION","transaction":{"id":"t2","accountId":"a1","amount":"-50","description":"SL","date":1709337600000,"categoryId":null}},
                       {"type":"ACCOUNT","transaction":null}]}"""
        // toList gathers every state the flow emits until it completes.
        val states = repository { TinkSearchResponseJsonAdapter(moshi).fromJson(Buffer().writeUtf8(answer))!! }.observeTransaction("a1").toList()

        assertEquals(listOf("a1"), queries.single().accounts)
        assertTrue(states.first() is Result.Loading)
        val page = (states.last() as Result.Success<TinkTransactionsPage>).data
        // Only TRANSACTION results become transactions. A categoryId becomes a category whose two
        // fields are both that id, and a null categoryId stays null.
        assertEquals(
            listOf(
                TinkTransaction("t1", "a1", BigDecimal("-100.5"), "ICA", 1709294400000, TinkCategory("c1", "c1"), false, null),
                TinkTransaction("t2", "a1", BigDecimal("-50"), "SL", 1709337600000, null, false, null),
            ),
            page.transactions,
        )
        // Three found, two carried: more follow.
        assertTrue(page.hasMore)
        // date() renders the transaction's epoch-millisecond timestamp as a yyyy-MM-dd day.
        assertEquals("2024-03-01", page.transactions.first().date())
    }

    @Test
    fun aFailedSearchIsAnError() = runBlocking {
        val failure = IllegalStateException("offline")
        // The last state holds exactly the exception the search threw, not a wrapper around it.
        val state = repository { throw failure }.observeTransaction("a1").toList().last()
        assertEquals(failure, (state as Result.Error).exception)
    }
}
