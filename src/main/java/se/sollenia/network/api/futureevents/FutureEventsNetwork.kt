/*
 * Gives callers suspend wrappers over FutureEventsApi, which is created on the injected Retrofit
 * without changing its base URL. The two list calls hand back a DataWrapper from the
 * partial-success unwrapper. Deletion uses the plain unwrapper and returns the MasRemovedEvent
 * body.
 */
package se.sollenia.network.api.futureevents

import retrofit2.Retrofit
import se.sollenia.network.api.DataWrapper
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.futureevents.model.NetworkAllFutureEvents
import se.sollenia.network.api.futureevents.model.NetworkFutureEventGroup
import se.sollenia.model.mas.adapter.task.MasRemovedEvent

class FutureEventsNetwork(private val retrofit: Retrofit) {
  /**
   * The Retrofit proxy is built on the first call and then reused by all three methods.
   */
  private val api by lazy { retrofit.create(FutureEventsApi::class.java) }

  /**
   * This uses unwrapAndHandleJsonExceptionWithPartialSuccess, so callers receive a DataWrapper,
   * not the bare body that unwrapAndHandleJsonException returns.
   */
  suspend fun getAllFutureEvents(): DataWrapper<NetworkAllFutureEvents> = SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess {
    api.getAllFutureEvents()
  }

  /**
   * principal and accountResourceId are passed to the API unchanged, in the same order.
   */
  suspend fun getAllFutureEventsForAccount(
    principal: String,
    accountResourceId: String
  ): DataWrapper<NetworkFutureEventGroup> = SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess {
    api.getAllFutureEventsForAccount(
      principal,
      accountResourceId
    )
  }

  /**
   * Returns the response body directly, with no DataWrapper around it.
   */
  suspend fun deleteFutureEvent(accountResourceId: String, eventId: String): MasRemovedEvent =
    SebNetworkException.unwrapAndHandleJsonException { api.deleteFutureEvent(accountResourceId, eventId) }
}
