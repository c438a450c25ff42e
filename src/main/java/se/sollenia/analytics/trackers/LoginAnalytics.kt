package se.sollenia.analytics.trackers

import materials.Session

/**
 * Analytics of the login: the promotion pages of the login carousel, the way the login was
 * started, and the login completed. The builders give an [Event] that [trackEvent] sends.
 */
object LoginAnalytics {
    /** An event of the login screens, as [trackEvent] sends it. */
    data class Event(val name: String, val properties: Map<String, Any?>)

    /** The screen that shows the promotion. */
    enum class Page(val value: String) {
        LOGIN("login"),
    }

    /** The promotion [title] at [position] of [page] was expanded. */
    @JvmStatic
    fun promotionExpand(title: String, page: Page, position: Int) = promotion("PROMOTION_EXPANDED", title, page, position)

    /** The promotion [title] at [position] of [page] was tapped. */
    @JvmStatic
    fun promotionSelect(title: String, page: Page, position: Int) = promotion("PROMOTION_SELECTED", title, page, position)

    /** The promotion [title] at [position] of [page] was shown. */
    @JvmStatic
    fun promotionView(title: String, page: Page, position: Int) = promotion("PROMOTION_VIEWED", title, page, position)

    private fun promotion(name: String, title: String, page: Page, position: Int) =
        Event(name, mapOf("title" to title, "page" to page.value, "position" to position))

    /** The web login was started, to create an account when [createAccount]. */
    @JvmStatic
    fun loginWebView(createAccount: Boolean) = Event("LOGIN_STARTED", mapOf("method" to "webview", "create-account" to createAccount))

    /** The app's own login was started. */
    @JvmStatic
    fun loginNative() = Event("LOGIN_STARTED", mapOf("method" to "native"))

    /** The web sign-up was started from the sign-up banner. */
    @JvmStatic
    fun loginWebViewSignup() = Event("LOGIN_STARTED", mapOf("method" to "webview", "signup-banner" to true))

    /**
     * Sends that the login by [type] ("bankid" or "digipass") completed, with the customer type
     * of the [session]. The [personalNumber] is not sent.
     */
    @JvmStatic
    fun trackLoginCompleted(type: String, personalNumber: String?, session: Session?) =
        AnalyticsTracker.trackEvent(
            "LOGIN_COMPLETED",
            "login",
            mapOf("method" to type, "customer-type" to session?.customerType?.name),
        )
}

/** Sends the login [event]. */
fun trackEvent(event: LoginAnalytics.Event) = AnalyticsTracker.trackEvent(event.name, "login", event.properties)

/** Sends [event] with its [properties] under the screen's analytics context [tracker] (the loans' extra instalment screen's). */
fun trackEvent(tracker: String?, event: String, properties: Map<String, Any?>) = AnalyticsTracker.trackEvent(event, tracker, properties)
