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
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.api.PCBW3211
import java.math.BigDecimal

class GetTinkifiedAccountUseCaseTest {

    private val account = P27Account("r1", "5000 12 345", "Lönekonto", null, Currency.getInstance("SEK"), BigDecimal.TEN, BigDecimal.TEN,
        P27Account.ProductType.OTHER, true, P27Account.Ownership(null), emptyList(), null)
    private val card = MasCreditCardAccount(
        PCBW3211("S", "Eurocard Gold", "", "Eurocard Gold", "10000", BigDecimal.ONE, 77L, "**** 1234", "A", "Eurocard", 0L), ArrayList())

    private val accounts = MutableStateFlow<Result<List<P27Account>>>(Result.Success(listOf(account)))
    private val cards = MutableStateFlow<Result<MasCards>>(Result.Success(MasCards(listOf(card), emptyList())))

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
    ))

    private fun find(id: TinkifiedAccount.Id) = runBlocking { useCase(id, refresh = false).first() }

    @Test
    fun findsAccountsAndCardsByTheirIds() {
        assertEquals(Result.Success(TinkifiedAccount.Internal.Account(account)), find(TinkifiedAccount.Id.Account("r1")))
        assertEquals(Result.Success(TinkifiedAccount.Internal.Card(card)), find(TinkifiedAccount.Id.Account("77")))
    }

    /** An accounts error wins; cards still loading leave the merged list unknown. */
    @Test
    fun errorsAndLoadingPassThrough() {
        val failure = IllegalStateException("offline")
        cards.value = Result.Loading()
        assertEquals(Result.Loading<TinkifiedAccount>(null), find(TinkifiedAccount.Id.Account("r1")))
        accounts.value = Result.Error(failure)
        assertEquals(Result.Error<TinkifiedAccount>(failure), find(TinkifiedAccount.Id.Account("r1")))
    }
}
