/*
 * Builds P27TinkCategorizationViewModel from the real categorization, lookup and preference use
 * cases. Every repository and data source is a java.lang.reflect.Proxy that answers only the
 * method names the flow needs and throws for any other. Transaction t1 of account a1 reaches the
 * model through SavedStateHandle, and the model loads it and the categories while the main looper
 * is idled. Each selection event is followed by another idle before uiState is read. Requests that
 * reach the network proxy are collected in sent, and refuse makes them fail.
 */
package se.sollenia.tink.categorization

import analytics.SessionSource
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository
import se.sollenia.lib.data.repositories.mas.cards.CardsRepository
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository
import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository
import se.sollenia.lib.domain.accounts.FindAccountTransactionUseCase
import se.sollenia.lib.domain.accounts.FindExternalAccountTransactionUseCase
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase
import se.sollenia.lib.domain.accounts.GetExternalAccountTransactionsUseCase
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkPortfolios
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase
import se.sollenia.lib.domain.tink.TinkMetaUseCase
import se.sollenia.lib.domain.tink.TinkPreferencesUseCase
import se.sollenia.network.api.tink.TinkDataSource
import se.sollenia.network.api.tink.model.TinkCategorizeTransactionsRequest
import se.sollenia.ungdom.R

/** The categorization screen's view model over the real use cases; the bank's and the aggregator's backends answer through small fakes. */
@RunWith(RobolectricTestRunner::class)
class P27TinkCategorizationViewModelTest {

    /**
     * Holds every argument that reaches categorizeTransactions, in call order. It is shared by all
     * view models made within one test.
     */
    private val sent = mutableListOf<Any?>()
    /**
     * The network proxy reads this at call time, so it must be set before the selection whose
     * request should fail.
     */
    private var refuse = false

    /**
     * Answers each call on interface T by the method's name and its arguments. A call with no
     * arguments passes null, which becomes an empty array so handlers never see null. Proxy can
     * only implement interfaces, so T must be one.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args ?: emptyArray()) } as T

    /**
     * Default answer for methods the flow is not expected to call. The method's name in the
     * exception shows which unexpected call was made.
     */
    private fun unused(name: String, args: Array<Any?>): Any? = throw UnsupportedOperationException(name)

    /**
     * Each code's part before the colon gives the category's kind: two expenses, one income and
     * one transfer. The first test expects an expense to be offered the two expense categories
     * plus savings as a transfer, with salary left out.
     */
    private val groceries = TinkCategory("c-food", "expenses:food.groceries", "Mat")
    private val bars = TinkCategory("c-bars", "expenses:food.bars", "Barer")
    private val salary = TinkCategory("c-salary", "income:salary", "Lön")
    private val savings = TinkCategory("c-save", "transfers:savings", "Sparande")

    /**
     * A booked card purchase of -120. Its enrichment carries the given category id and the
     * aggregator's transaction id "tink-t1", which is the id a categorization request must use.
     */
    private fun booked(categoryId: String?) = AccountTransaction.Booked(AccountTransaction.Id("t1"), BigDecimal("-120"), null, null,
        "2026-12-01", null, BigDecimal.ZERO, AccountTransaction.Booked.Type("CARD", "Kort"), null, null, null, "ICA",
        AccountTransaction.Booked.Enrichments(AccountTransaction.Booked.EnrichmentCategory(id = categoryId, transactionId = "tink-t1")))

    /**
     * With found = false, the details proxy answers with an error. It does the same for any
     * transaction id other than "t1".
     */
    private fun viewModel(categoryId: String?, found: Boolean = true): P27TinkCategorizationViewModel {
        val profile = fake<TinkProfileRepository> { name, args ->
            if (name == "observeProfile") MutableStateFlow(Result.Success(TinkPortfolios(listOf(groceries, bars, salary, savings)))) else unused(name, args)
        }
        // updateAccountOrder is answered with Unit so it does not throw. For getBookedTransaction,
        // args[1] is compared with "t1".
        val details = fake<AccountDetailsRepository> { name, args ->
            if (name == "updateAccountOrder") Unit
            else if (name != "getBookedTransaction") unused(name, args)
            else flowOf(if (found && args[1] == "t1") Result.Success(booked(categoryId)) else Result.Error(IllegalStateException("not found")))
        }
        // The session only ever answers isTinkified, always with false.
        val session = fake<SessionSource> { name, args -> if (name == "isTinkified") false else unused(name, args) }
        // For any method other than categorizeTransactions, unused throws first, so the following
        // lines run only for that method.
        val network = fake<TinkDataSource> { name, args ->
            if (name != "categorizeTransactions") unused(name, args)
            // The request object is kept as it is, so the test can compare it whole with a
            // TinkCategorizeTransactionsRequest.
            sent += args[0]
            if (refuse) throw IllegalStateException("refused") else Unit
        }
        // The accounts use case, both TinkTransactionRepository proxies and the refresh proxy all
        // throw on any call, so the tested paths must not reach them.
        val viewModel = P27TinkCategorizationViewModel(
            GetTinkCategoriesUseCase(profile),
            CategorizeTinkTransactionsUseCase(network, fake<TinkRefreshRepository>(::unused), fake<TinkTransactionRepository>(::unused),
                details),
            FindAccountTransactionUseCase(GetTinkifiedAccountUseCase(GetAccountsAndCardsUseCase(fake<AccountsStateRepository>(::unused),
                fake<CardsRepository>(::unused), fake<TinkProfileRepository>(::unused))), details, session),
            FindExternalAccountTransactionUseCase(GetExternalAccountTransactionsUseCase(fake<TinkTransactionRepository>(::unused))),
            SavedStateHandle(mapOf(P27TinkCategorizationViewModel.ARG_PARAMETERS to P27TinkCategorization.Parameters(
                AccountTransaction.Id("t1"), TinkifiedAccount.Id.Account("a1"), 0, 0, 0, true))),
            TinkPreferencesUseCase(),
            TinkMetaUseCase(),
        )
        viewModel.engineeringPreferences = EngineeringPreferences(RuntimeEnvironment.getApplication())
        // Runs the loading queued on the main looper, so the returned model already shows its
        // categories or its error, with isLoading false.
        ShadowLooper.idleMainLooper()
        return viewModel
    }

    /**
     * Reduces the state to three parts: the loading flag, each category's id paired with its
     * selection, and the transfer category ids. One Triple comparison then covers what the screen
     * offers.
     */
    private fun P27TinkCategorizationViewModel.shown() = uiState.value.let { s ->
        Triple(s.isLoading, s.categories.map { it.id to it.isSelected }, s.transferCategories.map { it.id })
    }

    /**
     * An expense is offered the expense and transfer categories with its own marked; picking another sends one
     * categorization of the aggregator's transaction id and goes back; picking its own sends nothing.
     */
    @Test
    fun pickingACategoryCategorizesTheTransaction() {
        val viewModel = viewModel("c-food")
        // c-food is the transaction's current category, so it starts out selected.
        assertEquals(Triple(false, listOf("c-food" to true, "c-bars" to false), listOf("c-save")), viewModel.shown())

        viewModel.onEvent(CategoryEvent.UserSelectedCategory("c-bars"))
        ShadowLooper.idleMainLooper()
        // Expects exactly one request holding one categorization: the new category id with the
        // aggregator's id "tink-t1", not the bank's "t1".
        assertEquals(listOf(TinkCategorizeTransactionsRequest(listOf(TinkCategorizeTransactionsRequest.Categorization("c-bars", listOf("tink-t1"))))), sent)
        // After the request succeeds, the selection has moved to c-bars.
        assertEquals(listOf("c-food" to false, "c-bars" to true), viewModel.shown().second)
        // NavigateBack(true) is the only effect left in the state.
        assertEquals(listOf<CategoryEffect>(CategoryEffect.NavigateBack(true)), viewModel.uiState.value.events)

        // This new model shares sent, which already holds the request from above. sent.size
        // staying at 1 therefore shows that choosing the current category sends nothing.
        val same = viewModel("c-food")
        same.onEvent(CategoryEvent.UserSelectedCategory("c-food"))
        ShadowLooper.idleMainLooper()
        assertEquals(1, sent.size)
        assertEquals(listOf<CategoryEffect>(CategoryEffect.NavigateBack(true)), same.uiState.value.events)
    }

    /** A refused request puts the old category back and shows the error; a transaction that can't be found ends the screen with the error. */
    @Test
    fun failuresShowTheError() {
        // Set before the model is built, but the network proxy only reads it when the selection is
        // sent.
        refuse = true
        val viewModel = viewModel("c-food")
        viewModel.onEvent(CategoryEvent.UserSelectedCategory("c-bars"))
        ShadowLooper.idleMainLooper()
        // After the refused request, c-food is selected again and c-bars is not.
        assertEquals(listOf("c-food" to true, "c-bars" to false), viewModel.shown().second)
        assertEquals(listOf<CategoryEffect>(CategoryEffect.ShowError(R.string.categorization_failed_message)), viewModel.uiState.value.events)

        // This model's transaction lookup fails while it loads, before any event is sent.
        val missing = viewModel("c-food", found = false)
        assertEquals(false, missing.uiState.value.isLoading)
        // The effects are expected in this order: the error first, then Cancel.
        assertEquals(listOf(CategoryEffect.ShowError(R.string.categorization_failed_message), CategoryEffect.Cancel), missing.uiState.value.events)
    }
}
