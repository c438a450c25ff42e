package app.mas.request

import se.sollenia.model.framework.HttpRequest

class CalendarPeriodRequest(
    private val period: String
) : HttpRequest() {

    /**
     * Sent without authentication; period is inserted into the path as given.
     */
    override val requiresAuth: Boolean = false

    override val url: String
        get() = MasConfig.config.calendarBaseUrl() + path
    override val path: String
        get() = "calendar/periods/$period"

    override fun toString() = "{ period: $period }"
}
