/*
 * Checks ExternalAccountInfoModelImpl's state and refresh. It uses an accounts provider backed by
 * a flow and a repository built as a java.lang.reflect.Proxy that only counts refreshAccounts
 * calls. The model's state follows the provider's flow. While the list holds an account with the
 * selected id, that listed account is emitted; otherwise the selected object itself is emitted.
 * refreshAccounts passes through ExternalAccountsUseCase to the repository, which the counter
 * shows.
 */
package se.sollenia.accounts.info.p27.mvp

import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.ExternalAccount
import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.lib.domain.tink.ExternalAccountsProvider
import se.sollenia.lib.domain.tink.ExternalAccountsUseCase
import se.sollenia.model.mas.api.tink.TinkAccount

class ExternalAccountInfoModelImplTest {
    /**
     * Provider and credential are shared by every account, so accounts differ only by id and
     * title.
     */
    private val provider = TinkProvider("bank-a", "bank-a", "Bank A", "REDIRECT", "OPEN_BANKING", null, null, "ENABLED")
    private val credential = TinkCredential("c1", "bank-a", 1L, CredentialStatus.Updated.Updated, null, null, null, false, null, null)

    /**
     * The listed copy and the selected account share id "a" and are told apart by title alone.
     */
    private fun account(id: String, title: String): ExternalAccount =
        ExternalInvestmentAccount(TinkAccount().apply { this.id = id; this.title = title }, provider, credential)

    /** The screen shows the listed account with the selected id (its newest data), else the selected account itself; refresh asks the accounts store anew. */
    @Test
    fun listedAccountWinsAndRefreshReachesTheStore() = runBlocking {
        // A MutableStateFlow lets the test swap the list between reads; first() takes its current
        // value.
        val listed = MutableStateFlow<Result<List<ExternalAccount>>>(Result.Success(listOf(account("b", "Other"), account("a", "Renamed"))))
        val asked = mutableListOf<Boolean>()
        val accounts = object : ExternalAccountsProvider {
            // Records the refresh flag of each call and returns the same flow every time.
            override fun getAccounts(shouldRefresh: Boolean) = listed.also { asked += shouldRefresh }
        }
        var refreshes = 0
        // Every repository method returns null from the proxy, and only refreshAccounts is
        // counted.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkAccountsRepository::class.java)) { _, method, _ ->
            if (method.name == "refreshAccounts") refreshes++
            null
        } as TinkAccountsRepository
        val selected = account("a", "Old name")
        val model = ExternalAccountInfoModelImpl(ExternalAccountsUseCase(store), accounts, selected)

        // The listed account with id "a" wins over the selected one, so "Renamed" shows instead of
        // "Old name".
        assertEquals("Renamed", ((model.getState().first() as Result.Success).data).title)
        listed.value = Result.Success(listOf(account("b", "Other")))
        // With "a" gone from the list, the model falls back to the selected instance itself, which
        // assertSame checks by identity.
        assertSame(selected, (model.getState().first() as Result.Success).data)
        // Across both state reads the provider was asked once, with shouldRefresh false.
        assertEquals(listOf(false), asked)

        model.refreshAccounts()
        // A single refreshAccounts on the model reaches the repository exactly once.
        assertEquals(1, refreshes)
    }
}
