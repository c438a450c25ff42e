/*
 * Builds the content URL and visitor headers from a PersonalisedContentContext, device data and
 * build data, then makes the single Retrofit call. The Retrofit interface is created once, on the
 * first request.
 */
package se.sollenia.network.api.personalisedcontent

import android.os.Build
import config.AppConfig
import retrofit2.Retrofit
import se.sollenia.common.personalisedcontent.PersonalisedContentFlavorContext
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentItem

/**
 * Fetches one content tree for the given flavor, tab and state. The request and the call run
 * inside SebNetworkException.unwrapAndHandleJsonException.
 */
class PersonalisedContentService(
    private val retrofit: Retrofit,
    private val urlProvider: AppConfig,
) {
    /**
     * lazy defers create until the first request, then reuses the same proxy for every later call.
     */
    private val api by lazy {
        retrofit.create(PersonalisedContentApi::class.java)
    }

    suspend fun getPersonalisedContent(
        context: PersonalisedContentContext,
    ): PersonalisedContentItem = SebNetworkException.unwrapAndHandleJsonException {
        // Each when is an expression over an enum, so a new constant stops compilation until it
        // gets a segment here.
        val flavor = when (context.flavor) {
            PersonalisedContentFlavorContext.PRIVATE -> "private/"
            PersonalisedContentFlavorContext.CORPORATE -> "corporate/"
        }
        val tab = when (context.tabContext) {
            PersonalisedContentTabContext.ACCOUNTS -> "accounts/"
            PersonalisedContentTabContext.SAVINGS -> "savings/"
            PersonalisedContentTabContext.LOANS -> "loans/"
        }
        val state = if (context.isEmptyState) "empty" else "explore"
        // The content path travels as the url query parameter of baseUrl(). For example,
        // CORPORATE, LOANS and not empty gives baseUrl() +
        // ?url=ContentDeliverUri/api/content/alias/mobile-app/corporate/loans/explore.
        val url = urlProvider.baseUrl() + "?url=ContentDeliverUri/api/content/alias/mobile-app/$flavor$tab$state"
        // The app type header follows the build flavor, not context.flavor, and maps COMPANY to
        // corporate.
        val headers: Map<String, String> = mapOf(
            "X-VisitorData-MobileApp-Version" to "3.1.3",
            "X-VisitorData-MobileApp-OsName" to "Android",
            "X-VisitorData-MobileApp-OsVersion" to Build.VERSION.RELEASE.toString(),
            "X-VisitorData-MobileApp-Type" to when (BuildConfigUtil.Flavor.current()) {
                BuildConfigUtil.Flavor.PRIVATE -> "private"
                BuildConfigUtil.Flavor.COMPANY -> "corporate"
                BuildConfigUtil.Flavor.YOUTH -> "youth"
            },
        )
        // The Retrofit Response is the block's result, and the enclosing helper turns it into the
        // returned item.
        api.getPersonalisedContent(url, headers)
    }
}
