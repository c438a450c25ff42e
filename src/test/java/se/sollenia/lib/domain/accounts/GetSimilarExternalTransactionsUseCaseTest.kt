/*
 * Tests GetSimilarExternalTransactionsUseCase for an external account. It is built on
 * GetExternalAccountTransactionsUseCase and FindExternalAccountTransactionUseCase over a proxy
 * repository that returns one fixed page. The test shows which transactions count as similar to a
 * chosen one, and that an id not on the page yields an Error.
 */
package se.sollenia.lib.domain.accounts

import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.lib.domain.model.tink.TinkTransactionsPage

/** An external account's transactions come from the aggregator's page; no attachments, so the list narrows. */
class GetSimilarExternalTransactionsUseCaseTest {

    /**
     * Only id, text and amount vary. The account, date and category are fixed.
     */
    private fun tink(id: String, text: String, amount: String) = TinkTransaction(id, "a1", BigDecimal(amount), text, 0L, null, false, null)

    /**
     * t2 differs from t1 only in case and a leading blank, t3 has the opposite sign, and t4 has
     * different text.
     */
    private val page = TinkTransactionsPage(4, 0, false, listOf(tink("t1", "ICA", "-10"), tink("t2", " ica", "-25"), tink("t3", "ICA", "5"), tink("t4", "Coop", "-10")))

    /**
     * observeTransaction yields a single Success with the page, and any other call throws.
     */
    private val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkTransactionRepository::class.java)) { _, method, _ ->
        if (method.name == "observeTransaction") flowOf(Result.Success(page)) else throw UnsupportedOperationException(method.name)
    } as TinkTransactionRepository

    @Test
    fun similarExternalTransactionsShareTextAndDirection() = runBlocking {
        val transactions = GetExternalAccountTransactionsUseCase(repository)
        val similar = GetSimilarExternalTransactionsUseCase(FindExternalAccountTransactionUseCase(transactions), transactions)
        val account = TinkifiedAccount.Id.External("a1")

        // For t1, only t2 matches: t3 goes the other way, t4 has other text, and t1 itself is left
        // out.
        val found = similar(account, AccountTransaction.Id.External("t1")).first()
        assertEquals(listOf("t2"), (found as Result.Success).data.transactions.map { (it as AccountTransaction.Booked).id.value })
        // An id that is not on the page produces an Error as the first value.
        assertTrue(similar(account, AccountTransaction.Id.External("t9")).first() is Result.Error)
    }
}
