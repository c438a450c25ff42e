package se.sollenia.network.api.financialmarket

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface FinancialMarketApi {

  data class RequestUrl(
    val baseUrl: String,
    val serviceUrl: String
  )

  /**
   * No fixed path: callers pass the full URL to fetch.
   */
  @GET
  suspend fun fetchPaths(@Url url: String): Response<FinancialMarketPathsResponse>

  /** The customer's custody and fund accounts, from the custody service's full URL. */
  @GET
  suspend fun fetchCustodyAccounts(@Url url: String): Response<CustodyAccountsResponse>
}
