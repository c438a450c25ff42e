/*
 * Keeps one cached transaction state flow per account and fills it from the accounts network in
 * the background. Public reads return the account's flow right away and, when the cache is forced,
 * dirty or still Idle, launch syncTransactions on the repository scope. syncTransactions marks the
 * state Loading, requests one page, then either appends it to the cached list or replaces the
 * list. Category edits and dirty flags rewrite the cached state in place through update, so
 * collectors see them without a network call. Map entries are created on first use and never
 * removed; resetAll only sets each one back to Idle.
 */
package se.sollenia.lib.data.repositories.accounts

import errors.handleException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.accounts.mapping2.toDomain
import params.AccountTransactionsParams
import se.sollenia.common.network.PartialDataException
import se.sollenia.lib.domain.model.accounts.AccountResourceId
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.result.flatMapResult
import se.sollenia.lib.domain.model.result.flatMapLatestResultWithData
import se.sollenia.lib.domain.model.result.mapData
import se.sollenia.lib.domain.model.result.mapResult
import se.sollenia.network.api.accounts.AccountsNetwork
import transactions.TransactionPage
import java.util.concurrent.ConcurrentHashMap

internal class P27AccountTransactionsRepository(
  private val network: AccountsNetwork,
  dispatcher: CoroutineDispatcher,
) : AccountDetailsRepository {

  /**
   * Every sync launched by the public methods runs here, apart from whoever collects the returned
   * flows.
   */
  private val scope = CoroutineScope(dispatcher)

  /**
   * getAccountState creates entries with getOrPut, so every caller asking for the same account id
   * shares one flow.
   */
  private val statesByAccount = ConcurrentHashMap<AccountResourceId, MutableStateFlow<Result<AccountTransactionsState>>>()

  override fun getAccountTransactionPages(
    accountId: String,
    categorizationId: String?,
    principal: String?,
    pageSize: Int?,
    forceRefresh: Boolean,
  ): Flow<Result<TransactionPage>> {
    val cache = getAccountState(accountId)

    // A cached Success that is not dirty returns without a network call. Loading or Error states
    // are not Idle, so they trigger a sync only when dirty or forced.
    if (forceRefresh || cache.needsRefresh()) {
      scope.launch {
        syncTransactions(
          accountId = accountId,
          categorizationId = categorizationId,
          principal = principal,
          pageSize = pageSize ?: 50,
          forceRefresh = forceRefresh,
        )
      }
    }

    return cache.mapResult { state -> state.page }
  }

  /**
   * Reuses the categorization and principal stored with the last data. A null pageSize falls back
   * to 50 inside syncTransactions.
   */
  override fun refreshTransactions(accountId: String?) {
    scope.launch {
      if (accountId != null) {
        val cache = getAccountState(accountId)
        syncTransactions(
          accountId = accountId,
          categorizationId = cache.value.dataOrNull()?.categorizationId,
          principal = cache.value.dataOrNull()?.principal,
          pageSize = null,
          forceRefresh = true,
        )
      } else {
        // Iterate over a copy of the keys, the map may change while syncing
        statesByAccount.keys.toMutableList().forEach { key ->
          val stored = statesByAccount[key]?.value?.dataOrNull()
          // Accounts sync one after another in this single coroutine. syncTransactions catches
          // request failures, so one failing account does not stop the rest.
          syncTransactions(
            accountId = key.accountId,
            categorizationId = stored?.categorizationId,
            principal = stored?.principal,
            pageSize = null,
            forceRefresh = true,
          )
        }
      }
    }
  }

  override fun fetchMoreTransactions(accountId: String) {
    scope.launch {
      val cache = getAccountState(accountId)

      // With no data yet, or no further page, nothing is requested. forceRefresh is false, so the
      // stored next-page token is sent unless the state is dirty.
      val hasMoreTransactions = cache.value.dataOrNull()?.page?.hasMore ?: false
      if (hasMoreTransactions.not()) return@launch

      syncTransactions(
        accountId = accountId,
        categorizationId = cache.value.dataOrNull()?.categorizationId,
        principal = cache.value.dataOrNull()?.principal,
        pageSize = null,
        forceRefresh = false,
      )
    }
  }

  override fun getBookedTransaction(
    accountId: String,
    transactionId: String,
    categorizationId: String?,
    principal: String?,
    forceRefresh: Boolean,
  ): Flow<Result<AccountTransaction.Booked>> {
    val cache = getAccountState(accountId)

    if (forceRefresh || cache.needsRefresh()) {
      scope.launch {
        syncTransactions(
          accountId = accountId,
          categorizationId = categorizationId,
          principal = principal,
          pageSize = 50,
          forceRefresh = forceRefresh,
        )
      }
    }

    // The first lambda emits Success when a booked transaction with the given id is in the loaded
    // page, and Idle otherwise. The second lambda looks for the same transaction in state data
    // that may be null.
    return cache.flatMapLatestResultWithData(
      { state ->
        flowOf(
          state.page.transactions.filterIsInstance<AccountTransaction.Booked>()
            .firstOrNull { it.id.id == transactionId }?.let { transaction -> Result.Success(transaction) }
            ?: Result.Idle,
        )
      },
      { state ->
        state?.page?.transactions?.filterIsInstance<AccountTransaction.Booked>()
          ?.firstOrNull { it.id.id == transactionId }
      },
    )
  }

  override fun resetAll() {
    // Entries stay in the map, so later reads find Idle, and needsRefresh makes them sync again.
    statesByAccount.values.forEach { cache -> cache.value = Result.Idle }
  }

  override fun updateCachedTransactionsCategory(accountId: String, categoryId: String, transactionIds: List<String>) {
    val cache = getAccountState(accountId)

    // update retries the transform until it applies to the latest value. mapData leaves states
    // without data unchanged.
    cache.update { current ->
      current.mapData { data ->
        data.copy(
          page = data.page.copy(
            transactions = data.page.transactions.map { transaction ->
              transaction.recategorize(transactionIds, categoryId)
            },
          ),
        )
      }
    }
  }

  override fun updateAccountOrder(categoryId: String, transactionIds: ArrayList<String>) {
    // Applies the same category to the listed ids in every account that has a cache entry.
    statesByAccount.keys.forEach { key -> updateCachedTransactionsCategory(key.accountId, categoryId, transactionIds) }
  }

  override fun getAccountTransactions(
    accountId: String,
    categorizationId: String?,
    principal: String?,
    pageSize: Int?,
    forceRefresh: Boolean,
  ): Flow<Result<List<AccountTransaction>>> {
    // A partial page becomes an Error that still carries the page's transactions, so callers can
    // show them with a warning.
    return getAccountTransactionPages(accountId, categorizationId, principal, pageSize, forceRefresh)
      .flatMapResult { page ->
        if (page.isPartial) {
          flowOf(Result.Error(PartialDataException(), page.transactions))
        } else {
          flowOf(Result.Success(page.transactions))
        }
      }
  }

  override fun setToDirty(accountId: String) {
    // An account with no entry is left alone and no entry is created. Once flagged, the next read
    // finds needsRefresh true and reloads from the first page.
    statesByAccount[AccountResourceId(accountId)]?.let { cache ->
      cache.update { current -> current.mapData { it.copy(isDirty = true) } }
    } ?: Unit
  }

  private fun getAccountState(accountId: String): MutableStateFlow<Result<AccountTransactionsState>> {
    return statesByAccount.getOrPut(AccountResourceId(accountId)) { MutableStateFlow(Result.Idle) }
  }

  private suspend fun syncTransactions(
    accountId: String,
    categorizationId: String?,
    principal: String?,
    pageSize: Int?,
    forceRefresh: Boolean,
  ) {
    val cache = getAccountState(accountId)
    val currentValue = cache.value
    // For example, forceRefresh false with cached data marked dirty gives reload true, so no page
    // token is sent.
    val reload = forceRefresh || currentValue.dataOrNull()?.isDirty == true

    // Loading keeps the previous data, so collectors keep showing it while the request runs.
    cache.value = Result.Loading(currentValue.dataOrNull())

    val newResult = try {
      // A forced refresh or a dirty state sends no page token, so the request starts again from the
      // first page and the result replaces the cached list.
      val page = if (reload) null else currentValue.dataOrNull()?.page
      val response = network.getAccountTransactions(
        accountId = accountId,
        categorizationId = categorizationId,
        principal = principal,
        requestParams = AccountTransactionsParams(
          paginatingKey = page?.nextPageToken,
          paginatingSize = pageSize ?: 50,
        ),
      )

      Result.Success(
        data = AccountTransactionsState(
          accountId = accountId,
          categorizationId = categorizationId,
          page = response.data.toDomain().apply {
            // The partial flag comes from the response wrapper, not the mapped page, so it is set
            // after mapping.
            this.isPartial = response.isPartialData
          },
          principal = principal,
          isDirty = false,
        ),
      )
    } catch (error: Exception) {
      // The Error keeps the data cached before the request, so a failed sync does not empty the
      // list.
      handleException(error)
      Logger.e(error)

      Result.Error(
        exception = error,
        data = currentValue.dataOrNull(),
      )
    }

    // Unless refreshing, the previously loaded transactions are kept before the new page
    cache.update { latest ->
      val currentTransactions = latest.dataOrNull()?.page?.transactions ?: emptyList()
      // Reads the latest value, not the one taken before the request, so changes made while
      // loading, such as a recategorization, stay in the kept list.
      if (reload.not()) {
        // Example: with 50 transactions cached and a next page of 50, the state holds 100, with the
        // new page last.
        newResult.mapData { it.copy(page = it.page.copy(transactions = currentTransactions + it.page.transactions)) }
      } else {
        newResult
      }
    }
  }

  /**
   * Only a dirty flag or the Idle state counts, so an Error with clean data is not retried
   * automatically.
   */
  private fun MutableStateFlow<Result<AccountTransactionsState>>.needsRefresh(): Boolean {
    val valueIsDirty = value.dataOrNull()?.isDirty ?: false
    val valueIsUninitialized = value is Result.Idle
    return valueIsDirty || valueIsUninitialized
  }

  private fun AccountTransaction.recategorize(transactionIds: List<String>, categoryId: String): AccountTransaction {
    // Pending transactions have no enrichments in this type and pass through unchanged.
    if (this !is AccountTransaction.Booked) return this

    val enrichments = this.enrichments?.category
    // A null category gives a null transactionId, which no listed id matches, so the transaction
    // is kept as is.
    return if (transactionIds.contains(enrichments?.transactionId)) {
      // The new Enrichments holds only the category, with the given category id and the original
      // transaction id.
      val enrichmentCategory = AccountTransaction.Booked.Enrichments(
        category = this.enrichments?.category?.let { category ->
          AccountTransaction.Booked.EnrichmentCategory(
            id = categoryId,
            transactionId = category.transactionId,
          )
        },
      )

      this.copy(enrichments = enrichmentCategory)
    } else {
      this
    }
  }
}
