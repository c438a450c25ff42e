package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails

import app.di2.ScopedProvider
import inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.accounts.FindAccountTransactionUseCase
import se.sollenia.lib.domain.accounts.FindExternalAccountTransactionUseCase
import se.sollenia.lib.domain.accounts.GetAccountFutureEventsUseCase
import se.sollenia.lib.domain.accounts.GetAccountTransactionDetailsUseCase
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.flatMapResult
import se.sollenia.lib.domain.model.result.mapResult
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase
import se.sollenia.model.mas.adapter.task.MasRemovedEvent

/**
 * Builds the P27 transaction details model over the eleven providers TransactionDetailsComponent
 * hands it, in its order. transactionId and event may provide null: a booked transaction has no
 * event, an upcoming event no transaction id.
 */
class TransactionDetailsModelFactory(
    private val categories: Provider<*>,
    private val futureEvents: Provider<*>,
    private val accountFutureEvents: Provider<*>,
    private val transactionDetails: Provider<*>,
    private val account: Provider<*>,
    private val findTransaction: Provider<*>,
    private val findExternalTransaction: Provider<*>,
    private val accountEvents: Provider<*>,
    private val accountId: Provider<*>,
    private val transactionId: Provider<*>,
    private val event: Provider<*>,
) : ScopedProvider<TransactionDetailsModel> {
    override fun get(): TransactionDetailsModel = P27TransactionDetailsModel(
        categories.get() as GetTinkCategoriesUseCase, futureEvents.get() as GetAllFutureEventsUseCase,
        accountFutureEvents.get() as GetAllFutureEventsForAccountUseCase,
        transactionDetails.get() as GetAccountTransactionDetailsUseCase, account.get() as GetTinkifiedAccountUseCase,
        findTransaction.get() as FindAccountTransactionUseCase, findExternalTransaction.get() as FindExternalAccountTransactionUseCase,
        accountEvents.get() as GetAccountFutureEventsUseCase, accountId.get() as TinkifiedAccount.Id,
        transactionId.get() as AccountTransaction.Id?, event.get() as FutureEvents.Event?,
    )
}

/**
 * The data of one P27 transaction details screen: the booked transaction of the account (an
 * external account's through its own use case), or the upcoming event it was opened for.
 */
internal class P27TransactionDetailsModel(
    private val categories: GetTinkCategoriesUseCase,
    private val futureEvents: GetAllFutureEventsUseCase,
    private val accountFutureEvents: GetAllFutureEventsForAccountUseCase,
    private val transactionDetails: GetAccountTransactionDetailsUseCase,
    private val account: GetTinkifiedAccountUseCase,
    private val findTransaction: FindAccountTransactionUseCase,
    private val findExternalTransaction: FindExternalAccountTransactionUseCase,
    private val accountEvents: GetAccountFutureEventsUseCase,
    private val accountId: TinkifiedAccount.Id,
    private val transactionId: AccountTransaction.Id?,
    private val event: FutureEvents.Event?,
) : TransactionDetailsModel {

    /** Idle when the screen shows an upcoming event. */
    override fun transactionFlow(): Flow<Result<AccountTransaction>> = when {
        transactionId == null -> flowOf(Result.Idle)
        accountId is TinkifiedAccount.Id.External && transactionId is AccountTransaction.Id.External ->
            findExternalTransaction(accountId, transactionId)
        else -> findTransaction(accountId.value, transactionId)
    }

    override fun categoriesFlow(): Flow<Result<Map<String, TinkCategory>>> =
        categories.execute().map { result -> result.map { portfolios -> portfolios.categories.associateBy { it.id } } }

    override fun upcomingEventFlow(): Flow<FutureEvents.Event?> = flowOf(event)

    override fun accountFlow(): Flow<Result<TinkifiedAccount>> = account(accountId, false)

    /**
     * The bank's details of the booked transaction: each detail group a group, each item a section,
     * each content a row of lines; a header's text, which has no key, titles its section.
     */
    override fun transactionDetailsFlow(): Flow<Result<TransactionDetails>> = transactionFlow().flatMapResult { transaction ->
        if (transaction !is AccountTransaction.Booked) flowOf(Result.Idle) else transactionDetails(transaction).mapResult { details ->
            TransactionDetails(details.meta?.title?.let { TransactionDetails.Header(it) }, details.detailGroups.map { group ->
                TransactionDetails.Group(group.detailItems.map { item ->
                    TransactionDetails.Section(item.content.map { content ->
                        TransactionDetails.Row(content.keyValueRows.map { line -> line.map { TransactionDetails.Item(it.key ?: it.value, it.value, it.isBold) } })
                    })
                })
            })
        }
    }

    /** The given event, else the screen's own; Idle when there is none. */
    override fun deleteUpcomingTransaction(event: FutureEvents.Event?): Flow<Result<MasRemovedEvent?>> {
        val target = event ?: this.event ?: return flowOf(Result.Idle)
        return accountEvents.deleteEvent(accountId.value, target)
    }

    /** All the events, and the account's own (its details screen's), read anew. */
    override fun refreshAfterDelete() {
        futureEvents.fetchFutureEvents(true)
        event?.let { accountFutureEvents.refreshAfterDelete(BaseApplication.session?.sessionToken.orEmpty(), accountId.value, it) }
    }
}
