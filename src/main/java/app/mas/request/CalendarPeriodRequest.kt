/*
 * Requests one calendar period without authentication, naming the period in the URL path.
 */
package app.mas.request

import se.sollenia.model.framework.HttpRequest

class CalendarPeriodRequest(
    private val period: String
) : HttpRequest() {

    override fun requiresAuth(): Boolean = false

    /**
     * No separator is added here, so period "x" gives identifiedApiServiceUrl followed directly by
     * calendar/periods/x.
     */
    override fun url(): String =
         MasConfig.urlConfig.identifiedApiServiceUrl + path()
    override fun path(): String =
         "calendar/periods/$period"

    override fun toString() = "{ period: $period }"
}
