package se.sollenia.dap.api.model

/**
 * The digital agreement process notifications: each prioritized event carries a count of pending
 * agreements.
 */
data class NotificationsResponse(val result: Result) {

    data class Result(val prioritized: Prioritized) {

        data class Prioritized(val events: List<Event>) {

            data class Event(val count: Int)
        }
    }
}
