/*
 * Checks that GetTinkifiedAccountUseCase finds a bank account or a card by id, attaches the
 * aggregator's account with the same number, and passes loading and error states through.
 * GetAccountsAndCardsUseCase is built over three fakes. The accounts and cards repositories hand
 * out MutableStateFlows that the tests overwrite. The aggregator repository is a dynamic proxy
 * that answers only observeAccounts. Each lookup goes through find, which takes only the first
 * emission, so a test must set the flows before it calls find. JUnit 4 makes a new instance of the
 * class for each test, so these flow changes never carry over into the next test.
 */
package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Currency
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository
import se.sollenia.lib.data.repositories.mas.cards.CardsRepository
import se.sollenia.lib.data.repositories.mas.cards.MasCards
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.api.PCBW3211
import java.math.BigDecimal

class GetTinkifiedAccountUseCaseTest {

    /**
     * The bank account's id is "r1" and its number is "5000 12 345". The join test matches an
     * aggregator account against this exact number.
     */
    private val account = P27Account("r1", "5000 12 345", "Lönekonto", null, Currency.getInstance("SEK"), BigDecimal.TEN, BigDecimal.TEN,
        P27Account.ProductType.OTHER, true, P27Account.Ownership(null), emptyList(), null)
    /**
     * The first test finds this card with Id.Account("77"), which matches the 77L passed here.
     */
    private val card = MasCreditCardAccount(
        PCBW3211("S", "Eurocard Gold", "", "Eurocard Gold", "10000", BigDecimal.ONE, 77L, "**** 1234", "A", "Eurocard", 0L), ArrayList())

    /**
     * observeAccountBalance returns this same flow whatever forceRefresh is. Setting its value
     * therefore changes what every later lookup sees.
     */
    private val accounts = MutableStateFlow<Result<List<P27Account>>>(Result.Success(listOf(account)))
    /**
     * Holds one card and an empty second list. Setting this flow to Loading lets a test check how
     * the merged list behaves while cards are unknown.
     */
    private val cards = MutableStateFlow<Result<MasCards>>(Result.Success(MasCards(listOf(card), emptyList())))
    /** The aggregator's accounts: refused until an agreement is signed. */
    private val aggregated = MutableStateFlow<Result<List<TinkAccount>>>(Result.Error(IllegalStateException("403")))

    /**
     * Each member stubbed with error("unused") throws IllegalStateException. If the use case calls
     * one of them, the test fails at once. The proxy below does the same for any aggregator method
     * other than observeAccounts, using the method's name as the message.
     */
    private val useCase = GetTinkifiedAccountUseCase(GetAccountsAndCardsUseCase(
        object : AccountsStateRepository {
            override fun observeAccountBalance(forceRefresh: Boolean) = accounts
            override fun observeAccounts() = error("unused")
            override fun observeSelectedAccount() = error("unused")
            override fun clearAccounts() = error("unused")
            override fun setSelectedAccount(accountId: String?, accountName: String?) = error("unused")
            override suspend fun fetchAccount(accountId: String?): Any? = error("unused")
        },
        object : CardsRepository {
            override fun observeCards(forceRefresh: Boolean) = cards
            override fun clear() = error("unused")
        },
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkProfileRepository::class.java)) { _, method, _ ->
            if (method.name == "observeAccounts") aggregated else error(method.name)
        } as TinkProfileRepository,
    ))

    /**
     * Blocks until the use case's flow emits once, without a forced refresh, and returns that
     * first Result.
     */
    private fun find(id: TinkifiedAccount.Id) = runBlocking { useCase(id, refresh = false).first() }

    @Test
    fun findsAccountsAndCardsByTheirIds() {
        // The bank account is matched by its id "r1" and the card by "77". Both lookups use the
        // same Id.Account type.
        assertEquals(Result.Success(TinkifiedAccount.Internal.Account(account)), find(TinkifiedAccount.Id.Account("r1")))
        assertEquals(Result.Success(TinkifiedAccount.Internal.Card(card)), find(TinkifiedAccount.Id.Account("77")))
    }

    /** The bank's account carries the aggregator's account of its number, once the aggregator answers; while it loads, so does the account. */
    @Test
    fun theAggregatorsAccountJoinsByNumber() {
        // With the aggregator still loading, the whole result is Loading, even though accounts and
        // cards are already loaded.
        aggregated.value = Result.Loading()
        assertEquals(Result.Loading<TinkifiedAccount>(), find(TinkifiedAccount.Id.Account("r1")))
        // Only "t1" has the number "5000 12 345". The number "5000 99" of "t9" is not equal to it,
        // so "t1" is the account that gets attached.
        aggregated.value = Result.Success(listOf(TinkAccount("t9", "Annat", "CHECKING", accountNumber = "5000 99"), TinkAccount("t1", "Lönekonto", "CHECKING", accountNumber = "5000 12 345")))
        assertEquals("t1", (find(TinkifiedAccount.Id.Account("r1")) as Result.Success).data.tinkAccount?.id)
    }

    /** An accounts error wins; cards still loading leave the merged list unknown. */
    @Test
    fun errorsAndLoadingPassThrough() {
        val failure = IllegalStateException("offline")
        cards.value = Result.Loading()
        // Cards loading while accounts are loaded gives Loading with null data, not the account
        // alone.
        assertEquals(Result.Loading<TinkifiedAccount>(null), find(TinkifiedAccount.Id.Account("r1")))
        accounts.value = Result.Error(failure)
        // The accounts error now takes precedence over the cards that are still loading. The same
        // exception instance comes out.
        assertEquals(Result.Error<TinkifiedAccount>(failure), find(TinkifiedAccount.Id.Account("r1")))
    }
}
