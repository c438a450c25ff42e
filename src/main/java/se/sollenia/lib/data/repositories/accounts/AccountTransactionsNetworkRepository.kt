package se.sollenia.lib.data.repositories.accounts

import app.accounts.mapping2.toDomain
import app.accounts.mapping2.toNetworkBooked
import app.transactions.model.TransactionDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import params.AccountTransactionsParams
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.accounts.AccountsNetwork
import transactions.TransactionPage
import util.ContextUtils

/**
 * An account's booked transactions over the accounts network, one page a request: the first page,
 * or the one after nextPageId. No request that updates a booked transaction stands, so
 * updateBookedTransaction answers with an error. A booked transaction's details are asked for at
 * its details link, with the transaction as the body, under the session's principal.
 */
internal class AccountTransactionsNetworkRepository(private val network: AccountsNetwork) : AccountTransactionsRepository {

    override fun getTransactionsPage(accountId: String, committedPageId: String?, nextPageId: String?, isRefresh: Boolean): Flow<Result<TransactionPage>> = flow {
        emit(Result.Loading())
        val result: Result<TransactionPage> = try {
            val response = network.getAccountTransactions(accountId, null, null, AccountTransactionsParams(paginatingKey = nextPageId))
            Result.Success(response.data.toDomain().apply { isPartial = response.isPartialData })
        } catch (e: Exception) {
            ContextUtils.rethrowIfCancellation(e)
            Result.Error(e)
        }
        emit(result)
    }

    override fun updateBookedTransaction(pageId: String?, booked: AccountTransaction.Booked, forceRefresh: Boolean, text: String?): Flow<Result<AccountTransaction.Booked>> =
        flowOf(Result.Error(UnsupportedOperationException("No request updates a booked transaction")))

    override fun getTransactionDetails(booked: AccountTransaction.Booked): Flow<Result<TransactionDetails>> = flow {
        emit(Result.Loading())
        val result: Result<TransactionDetails> = try {
            val href = booked.links?.transactionDetails?.uri ?: throw IllegalStateException("The transaction has no details link")
            Result.Success(network.getPaymentTransactionDetailsSearch(href, booked.toNetworkBooked(), BaseApplication.session?.sessionToken.orEmpty()).toDomain())
        } catch (e: Exception) {
            ContextUtils.rethrowIfCancellation(e)
            Result.Error(e)
        }
        emit(result)
    }
}
