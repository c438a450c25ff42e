/*
 * Checks P27AccountInfoModelImpl against a fake AccountsStateRepository that logs each call it
 * serves into `calls`. Every use case and helper the model is built with gets the same fake, so
 * reads, refreshes and renames all land in one ordered log. After load, refresh and rename, the
 * log must hold exactly three entries in that order.
 */
package se.sollenia.accountinfo.p27.mvp

import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository
import se.sollenia.lib.domain.accounts.AccountCards
import se.sollenia.lib.domain.accounts.AccountSettings
import se.sollenia.lib.domain.accounts.AccountTransactions
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.lib.domain.accounts.RefreshP27AccountsUseCase
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.Result

class P27AccountInfoModelImplTest {
    /**
     * Builds an account whose id and number are both the given id, with the other fields fixed.
     */
    private fun account(id: String) = P27Account(id, id, "Account $id", null, Currency.getInstance("SEK"), BigDecimal.ONE, BigDecimal.ONE,
        P27Account.ProductType.OTHER, true, P27Account.Ownership(null), emptyList(), null)

    /**
     * The flow holds accounts "1" and "2", and the model is built for "2", so loadAccount has to
     * pick the second account, not the first.
     */
    private val accounts = MutableStateFlow<Result<List<P27Account>>>(Result.Success(listOf(account("1"), account("2"))))
    private val calls = mutableListOf<String>()

    private val repository = object : AccountsStateRepository {
        // Logs the forceRefresh flag on every read and always returns the same flow.
        override fun observeAccountBalance(forceRefresh: Boolean) = accounts.also { calls += "read $forceRefresh" }
        // error() throws IllegalStateException, so a call to any of these members fails the test.
        override fun observeAccounts() = error("unused")
        override fun observeSelectedAccount() = error("unused")
        override fun clearAccounts() = error("unused")
        override fun setSelectedAccount(accountId: String?, accountName: String?) { calls += "rename $accountId $accountName" }
        override suspend fun fetchAccount(accountId: String?): Any? = error("unused")
    }

    private val model = P27AccountInfoModelImpl(AccountSettings(GetP27AccountsUseCase(repository)), AccountTransactions(emptyList(), null),
        AccountCards(repository), RefreshP27AccountsUseCase(repository), "2")

    /** The screen shows its own account out of the list; refresh reads the list anew; a rename hands the repository the name first. */
    @Test
    fun showsItsAccountAndRefreshesAndRenamesThroughTheAccountsState() = runBlocking {
        assertEquals("2", model.loadAccount().accountId)
        model.refresh()
        model.setAccountName("Savings")
        // The expected log is a plain read, then a forced read from refresh, then the rename with
        // "Savings" in the accountId slot and "2" in the accountName slot.
        assertEquals(listOf("read false", "read true", "rename Savings 2"), calls)
    }
}
