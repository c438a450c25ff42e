/*
 * Builds a FinancialMarketApi once, on a copy of the injected Retrofit with the configured base
 * URL, then calls it with full URLs made by appending a fixed suffix to a configured service URL.
 * Both calls go through SebNetworkException.unwrapAndHandleJsonException and give back the bare
 * body type.
 */
package se.sollenia.network.api.financialmarket

import config.AppConfig
import app.mas.request.MasConfig
import retrofit2.Retrofit
import se.sollenia.network.api.SebNetworkException

class FinancialMarketService(
  private val retrofit: Retrofit,
  private val urlProvider: AppConfig
) {
  /**
   * Computed on first use and then reused, so configuration changes after that first call are not
   * seen.
   */
  private val requestUrl: FinancialMarketApi.RequestUrl by lazy {
    // The "/" is appended because Retrofit rejects a base URL that does not end in a slash.
    FinancialMarketApi.RequestUrl(
      baseUrl = "${urlProvider.baseUrl()}/",
      serviceUrl = MasConfig.urlConfig.identifiedApiServiceUrl
    )
  }

  // Retrofit copy pointed at the configured base URL
  val api: FinancialMarketApi by lazy {
    // newBuilder keeps the injected instance's client and converters and leaves that instance
    // unchanged.
    retrofit.newBuilder()
      .baseUrl(requestUrl.baseUrl)
      .build()
      .create(FinancialMarketApi::class.java)
  }

  suspend fun financialMarketPaths(): FinancialMarketPathsResponse = SebNetworkException.unwrapAndHandleJsonException {
    // No separator is added, so serviceUrl must end in "/" for "paths" to form a proper path
    // segment.
    api.fetchPaths("${requestUrl.serviceUrl}paths")
  }

  suspend fun custodyAccounts(): CustodyAccountsResponse = SebNetworkException.unwrapAndHandleJsonException {
    // Unlike the paths call, this reads MasConfig on every call instead of going through the
    // cached requestUrl.
    api.fetchCustodyAccounts("${MasConfig.urlConfig.custodyAccountsServiceUrl}accounts")
  }
}
