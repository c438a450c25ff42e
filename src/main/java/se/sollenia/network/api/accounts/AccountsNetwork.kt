/*
 * Adapts AccountsApi for callers. It builds the Retrofit service once, turns optional filter
 * parameters into a query map, and splits detail hrefs into path and query parts before each api
 * call. List and information calls go through the partial-success handler.
 */
package se.sollenia.network.api.accounts

import params.AccountTransactionsParams
import retrofit2.Retrofit
import se.sollenia.network.api.DataWrapper
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.accounts.model.NetworkAccountInformation
import se.sollenia.network.api.accounts.model.NetworkAccountTransactions
import se.sollenia.network.api.accounts.model.NetworkAccounts
import se.sollenia.network.api.accounts.model.NetworkTransactionDetails

/**
 * Wraps each AccountsApi call in SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess
 * or unwrapAndHandleJsonException. The two detail
 * calls return the body itself rather than a DataWrapper.
 */
class AccountsNetwork(
    private val retrofit: Retrofit
) {
    /**
     * The service is created on the first api access, not in the constructor, and that one
     * instance is reused for every later call.
     */
    private val apiLazy: Lazy<AccountsApi> = lazy {
        retrofit.create(AccountsApi::class.java)
    }
    private val api: AccountsApi by apiLazy

    suspend fun getAccountsList(): DataWrapper<NetworkAccounts> {
        return SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess {
            api.fetchAccounts()
        }
    }

    suspend fun getAccountInformation(
        accountId: String
    ): DataWrapper<NetworkAccountInformation> {
        return SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess {
            api.fetchAccountInformation(accountId = accountId)
        }
    }

    suspend fun getAccountTransactions(
        accountId: String,
        categorizationId: String?,
        principal: String?,
        requestParams: AccountTransactionsParams?
    ): DataWrapper<NetworkAccountTransactions> {
        // Only non-null parameters are added, so a null requestParams sends no query at all. For
        // example, setting only paginatingKey gives a map with the single entry paginating_key.
        val queryMap = mutableMapOf<String, String>()
        requestParams?.dateFrom?.let {
            queryMap["date_from"] = it
        }
        requestParams?.dateTo?.let {
            queryMap["date_to"] = it
        }
        requestParams?.amountFrom?.let {
            queryMap["amount_from"] = it.toString()
        }
        requestParams?.amountTo?.let {
            queryMap["amount_to"] = it.toString()
        }
        requestParams?.freeText?.let {
            queryMap["free_text"] = it
        }
        requestParams?.paginatingKey?.let {
            queryMap["paginating_key"] = it
        }
        requestParams?.paginatingSize?.let {
            queryMap["paginating_size"] = it.toString()
        }


        return SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess {
            api.fetchAccountTransactions(
                accountId,
                categorizationId,
                principal,
                queryMap
            )
        }
    }

    suspend fun getAccountTransactionDetails(
        href: String,
        principal: String
    ): NetworkTransactionDetails {
        // parseUrl cannot fail on any string, since split always yields at least one piece. Only
        // the request itself runs inside unwrapAndHandleJsonException.
        val (strippedUrl, queries) = parseUrl(href)
        return SebNetworkException.unwrapAndHandleJsonException {
            api.getTransactionDetailsByHref(
                href = strippedUrl,
                principal = principal,
                queries = queries
            )
        }
    }

    suspend fun getPaymentTransactionDetailsSearch(
        href: String,
        transaction: NetworkAccountTransactions.Booked,
        principal: String
    ): NetworkTransactionDetails {
        // Uses the same href handling as getAccountTransactionDetails, but the booked transaction
        // is sent as the POST body along with the parsed queries.
        val (strippedUrl, queries) = parseUrl(href)
        return SebNetworkException.unwrapAndHandleJsonException {
            api.postTransactionDetails(
                href = strippedUrl,
                transaction = transaction,
                principal = principal,
                queries = queries
            )
        }
    }

    private companion object {

        /**
         * Splits an href into a path without its leading slash and a map of its
         * query parameters, so that both can be passed to the api separately.
         */
        fun parseUrl(href: String): Pair<String, Map<String, String>> {
            // Only the pieces before the first and second '?' are read, so text after any further
            // '?' is not included.
            val splitUrls = href.split("?")
            val url = splitUrls[0].let { url ->
                if (url.startsWith("/")) url.substring(1) else url
            }
            // For example, "/accounts/7/details?a=1&b=&c" gives the path "accounts/7/details" and
            // the queries a=1, b="" and c="". With no '?', the map is empty.
            val queries: Map<String, String> = splitUrls.getOrNull(1)?.run {
                // Empty pieces from "&&" or a trailing "&" are dropped, and toMap keeps the last
                // value of a repeated key.
                split("&").filter { it.isNotEmpty() }.map {
                    // limit = 2 splits only at the first '=', so "q=a=b" keeps "a=b" as its value.
                    // A key without '=' gets an empty value.
                    it.split("=", limit = 2).run { this[0] to getOrElse(1) { "" } }
                }.toMap()
            } ?: mapOf()
            return Pair(url, queries)
        }
    }
}
