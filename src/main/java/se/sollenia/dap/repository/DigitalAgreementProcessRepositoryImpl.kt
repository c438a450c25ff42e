/*
 * Keeps the pending agreement count in a state flow that observers read. The count is refreshed
 * from the service only while a session exists, and is reset to Empty when there is no session or
 * when clear is called. Refreshes run through a throttler, and a failed fetch is stored as an
 * Error value rather than thrown to the caller.
 */
package se.sollenia.dap.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.TimberLogger
import result.OtpResult
import se.sollenia.common.coroutines.CoroutineThrottler
import se.sollenia.dap.api.DapService
import analytics.SessionSource

class DigitalAgreementProcessRepositoryImpl(
  private val service: DapService,
  private val sessionRepository: SessionSource
) : NavigationRepository {

  private val state = MutableStateFlow<OtpResult<Int>>(OtpResult.Empty)
  private val launcher = CoroutineThrottler()

  override suspend fun fetchNotifications() {
    if (sessionRepository.getSession() != null) {
      launcher.throttle {
        state.value = fetchPendingAgreementsCount()
      }
    } else {
      state.value = OtpResult.Empty
    }
  }

  override fun clear() {
    state.value = OtpResult.Empty
  }

  override fun getCountFlow(): StateFlow<OtpResult<Int>> = state

  override suspend fun getAgreementsUri(): String = service.getAgreementsUri().result.uri

  private suspend fun fetchPendingAgreementsCount(): OtpResult<Int> {
    return try {
      val notificationsResponse = service.getNotifications()
      // Only the first event's count is used; an empty events list gives Success(0), not an error.
      notificationsResponse.result.prioritized.events.firstOrNull()?.let { (count) ->
        TimberLogger.debug("Got DAP count: $count")
        OtpResult.Success(count)
      } ?: run {
        TimberLogger.warn("DAP response did not contain a counter")
        OtpResult.Success(0)
      }
    } catch (exception: Exception) {
      TimberLogger.error(exception, "Ignoring exceptions when fetching DAP Notifications")
      // Any Exception from the call or the parsing ends up here, so the flow carries the failure
      // and fetchNotifications returns normally.
      OtpResult.Error(DapNoCountException(exception), null)
    }
  }
}
