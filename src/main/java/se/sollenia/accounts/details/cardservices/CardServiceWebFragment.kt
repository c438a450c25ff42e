/*
 * Hosts a card-service web page on top of BaseWebSessionFragment. onCreate reads an optional
 * service name, fills the base class's dependency fields from the application component and
 * records a start event. The overrides give the base class its progress bar, WebView and a
 * language request header. A back press closes the whole activity. Load errors are tracked with an
 * elapsed-time bucket before being passed on to the base handling.
 */
package se.sollenia.accounts.details.cardservices

import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import args.withArguments
import navigation.closeActivity
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.AnalyticsTrackers
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment
import se.sollenia.ungdom.R
import viewbinding.viewBinding
import navigation.WebViewCallbacks
import java.util.Locale

/**
 * Initializes a WebView for loading webpages, and provides a session to them
 */
class CardServiceWebFragment : BaseWebSessionFragment(R.layout.fragment_base_webview),
    WebViewCallbacks {
    /**
     * Null when the argument is absent, in which case onResume tracks nothing.
     */
    private var cardServiceName: String? = null
    private val binding: FragmentBaseWebviewBinding by viewBinding(FragmentBaseWebviewBinding::bind)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one written by newInstance.
        cardServiceName = arguments?.getString("cardServiceName")

        val appComponent = BaseApplication.getComponentFrom(requireContext())
        appComponent.let {
            // Inherited fields are taken from the application component right after
            // super.onCreate.
            engineeringPreferences = it.engineeringPreferences
            appDelegate = it.appDelegate
            httpProxy = it.httpProxyBase
            sebPreferences = it.sebPreferences
        }

        AnalyticsTrackers.track("CARD_SERVICES_START_LOAD_WEBVIEW", "interaction" to "card services")
    }

    override fun getWebProgressBar(): ProgressBar {
        return binding.webContainer.webProgressBar
    }

    override fun getWebView(): WebView {
        return binding.webContainer.webView
    }

    override fun getRequestHeaders(): Map<String, String> {
        // Any language code starting with "sv" yields "sv"; everything else falls back to "en",
        // for example "de" gives "en".
        val nisAppLanguage = Locale.getDefault().language.let {
            if (it.startsWith("sv")) "sv" else "en"
        }

        return mapOf(
            "nis_app_language" to nisAppLanguage
        )
    }

    /**
     * Returning true consumes the back press, and the page closes instead of stepping back through
     * page history.
     */
    override fun onBackPressed(): Boolean {
        // Records the start time, then closes the activity instead of moving back through the page
        // history.
        AnalyticsTrackers.track("CARD_SERVICES_COMPLETED", "Start time" to startTime.toString())

        closeActivity(requireActivity())
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen tracks the service name again.
        cardServiceName?.let { AnalyticsTracker.track(it) }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Null error or request values default to 0 or an empty string, so every map value is
        // non-null.
        val errorCode = error?.errorCode ?: 0
        val description = error?.description?.toString() ?: ""
        val url = request?.url?.toString() ?: ""
        val errorMap = mapOf(
            "source" to "navigation",
            "error" to description,
            "errorCode" to errorCode.toString(),
            "url" to url
        )
        // Seconds since the page started loading, bucketed for analytics
        val duration = ((System.currentTimeMillis() - startTime) / 1000L)
        // Integer division truncates the elapsed time: 20 999 ms gives 20, which falls in "0-20
        // sec"; 21 s gives "20 sec-2 min"; 121 s gives "2+ min".
        val intervals = when (duration) {
            in (0L..20L) -> "0-20 sec"
            in (21L..120L) -> "20 sec-2 min"
            else -> "2+ min"
        }

        val trackingMap = mutableMapOf("interval" to intervals)
        // The keys in errorMap differ from "interval", so merging them overwrites nothing.
        trackingMap.putAll(errorMap)

        AnalyticsTrackers.trackError(
            "CARD_SERVICES_WEBVIEW_ERROR",
            eventDescription = "card services",
            details = trackingMap
        )

        // Tracking happens first, then the base class still handles the error.
        super.onReceivedError(view, request, error)
    }

    companion object {
        /**
         * Returns a new instance of this fragment for the given webpage url.
         * @param url the initial webpage to show
         */
        fun newInstance(
            url: String,
            cardServiceName: String?
        ): CardServiceWebFragment {
            val fragment = CardServiceWebFragment()
            // cardServiceName may be null and is stored as given.
            fragment.withArguments("url" to url, "cardServiceName" to cardServiceName)
            return fragment
        }
    }
}
