/*
 * Retrofit endpoints for scheduled account events, resolved against the creating Retrofit's base
 * URL: a list across all accounts, a list for one account, and removal of one event.
 */
package se.sollenia.network.api.futureevents

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import se.sollenia.network.api.futureevents.model.NetworkAllFutureEvents
import se.sollenia.network.api.futureevents.model.NetworkFutureEventGroup
import se.sollenia.model.mas.adapter.task.MasRemovedEvent

interface FutureEventsApi {
  @GET("accounts/future-events")
  suspend fun getAllFutureEvents(): Response<NetworkAllFutureEvents>

  /**
   * The principal goes in as an HTTP header, and accountResourceId fills the {accountId} path
   * segment.
   */
  @GET("accounts/{accountId}/future-events")
  suspend fun getAllFutureEventsForAccount(
    @Header("principal") principal: String,
    @Path("accountId") accountResourceId: String
  ): Response<NetworkFutureEventGroup>

  /**
   * Both identifiers are path segments, so the event is found within the given account.
   */
  @DELETE("accounts/{accountId}/future-events/{eventId}")
  suspend fun deleteFutureEvent(
    @Path("accountId") accountResourceId: String,
    @Path("eventId") eventId: String
  ): Response<MasRemovedEvent>
}
