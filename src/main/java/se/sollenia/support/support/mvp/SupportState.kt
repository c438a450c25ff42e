package se.sollenia.support.support.mvp

import se.sollenia.core.app.repositories.entities.EconomicAdviceResponse
import se.sollenia.support.yourmeeting.model.Meeting

/**
 * isLoading is fixed at construction; the other fields can change.
 */
internal class SupportState(val isLoading: Boolean = false, var meetings: List<Meeting> = listOf()) {
  var economicAdvice: EconomicAdviceResponse? = null
  var selectedIndex: Int = 0
}
