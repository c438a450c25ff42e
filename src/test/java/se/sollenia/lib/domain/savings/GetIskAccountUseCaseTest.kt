/*
 * Checks savings use cases over two fakes. One is a savings repository whose two observe methods
 * return the same MutableStateFlow, starting at Loading(null). The other is an accounts repository
 * that always returns one ISK deposit account. GetIskAccountUseCase should rebuild an ISK from the
 * custody account with the same number and the deposit account with the same id.
 * GetSavingsAccountsUseCase should find a custody account by number in the loaded savings.
 */
package se.sollenia.lib.domain.savings

import androidx.compose.runtime.DisposableScope
import app.savings.SavingsAccounts
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository
import se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.model.mas.adapter.account.CustodyAccount

class GetIskAccountUseCaseTest {
    /**
     * Only the account number and the market value vary. The value is what the ISK test expects as
     * its balance.
     */
    private fun custody(number: String, value: Long) = CustodyAccount(
        "111", "ISK", number, "enc", null, null, null, null, "111", BigDecimal.valueOf(value), "Holder", "h", true, true, null, null, null,
    )

    /**
     * Fills only the custody list of SavingsAccounts and leaves the other three lists empty.
     */
    private fun savings(vararg custody: CustodyAccount) = SavingsAccounts(emptyList(), custody.toList(), emptyList(), emptyList())

    /**
     * Both observe methods hand out this same flow, so one assignment changes what every use case
     * sees.
     */
    private val savingsState = MutableStateFlow<Result<SavingsAccounts>>(Result.Loading(null))
    private val savingsRepository = object : SavingsStateRepository {
        override fun getSavingsAccounts(forceRefresh: Boolean) = savingsState
        override fun observeSavingsState() = savingsState
        override fun refreshSavingsAccounts() = Unit
        override fun clear() = Unit
    }
    /**
     * The deposit account has id "isk-1", number "222" and the flag false. The rebuilt ISK should
     * take its number and transfer state from this account.
     */
    private val deposit = P27Account("isk-1", "222", "ISK", null, Currency.getInstance("SEK"), BigDecimal.ZERO, BigDecimal.ZERO,
        P27Account.ProductType.ISK_DEPOSIT_ACCOUNT, false, P27Account.Ownership(null), emptyList(), null)
    private val accountsRepository = object : AccountsStateRepository {
        override fun observeAccountBalance(forceRefresh: Boolean) = MutableStateFlow<Result<List<P27Account>>>(Result.Success(listOf(deposit)))
        override fun observeAccounts() = error("unused")
        override fun observeSelectedAccount() = error("unused")
        override fun clearAccounts() = error("unused")
        override fun setSelectedAccount(accountId: String?, accountName: String?) = error("unused")
        override suspend fun fetchAccount(accountId: String?): Any? = error("unused")
    }

    /**
     * The ISK takes its custody account from the savings state (balance = market value) and its own number and
     * state from the accounts service (money moves to it only while that account is active); the state follows the savings state.
     */
    @Test
    fun anIskIsRebuiltFromTheSavingsStateAndTheAccountsService() = runBlocking {
        val isk = IskSavingsAccount(IskSavingsAccount.Details("isk-1", "isk-1", "111"), custody("C1", 100))
        val useCase = GetIskAccountUseCase(SavingsDetailsUseCase(DisposableScope(0), SavingsBalanceUseCase(savingsRepository)), SavingsAccountsSource(accountsRepository))

        // While the savings are Loading(null), the result is Loading and carries the ISK built
        // from its own custody account, with a balance of 100.
        val loading = useCase(isk).first()
        assertTrue(loading is Result.Loading)
        assertEquals(BigDecimal.valueOf(100), (loading as Result.Loading).data!!.balance)
        assertTrue(isk.p27Account.transferEnabled)

        // C1 is found by number even though C2 comes first in the list. Its market value 250
        // becomes the balance.
        savingsState.value = Result.Success(savings(custody("C2", 5), custody("C1", 250)))
        val loaded = (useCase(isk).first() as Result.Success).data
        assertEquals(BigDecimal.valueOf(250), loaded.balance)
        // Number "222" and transferEnabled false come from the deposit account, not from the input
        // ISK.
        assertEquals("222", loaded.accountNumber)
        assertFalse(loaded.p27Account.transferEnabled)
    }

    /** One savings account by number: loading while the savings load, the account once loaded, an error when the loaded savings lack it. */
    @Test
    fun aSavingsAccountIsFoundByNumberInTheLoadedSavings() = runBlocking {
        val useCase = GetSavingsAccountsUseCase(savingsRepository)
        // While the savings load, the lookup is Loading with null data.
        assertEquals(Result.Loading(null), useCase("C1", false).first())

        savingsState.value = Result.Success(savings(custody("C1", 250)))
        assertEquals("C1", (useCase("C1", false).first() as Result.Success).data.accountNumber)
        // A number missing from the loaded savings gives an Error rather than Loading.
        assertTrue(useCase("C9", false).first() is Result.Error)
    }
}
