/*
 * Shows a web form in the shared base web view screen and reports its lifecycle to analytics. It
 * logs a start event when the fragment is created. It then sends timing events, measured from the
 * inherited pageLoadStartTime, when a page load fails or when the page asks to close the window.
 */
package se.sollenia.accounts.overview.nps

import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import navigation.WebViewCallbacks
import delegates.viewBinding2
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.NpsTracker
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.common.ui.webview.BaseWebViewFragment
import se.sollenia.ungdom.R

class NpsWebFragment : BaseWebViewFragment(R.layout.fragment_base_webview), WebViewCallbacks {

    companion object {
        private const val NPS_START_LOAD_WEBVIEW = "NPS_START_LOAD_WEBVIEW"
        private const val NPS_WEBVIEW_ERROR = "NPS_WEBVIEW_ERROR"
        private const val NPS_FORM_CLOSE = "NPS_FORM_CLOSE"
    }

    private val binding by viewBinding2(FragmentBaseWebviewBinding::bind)

    override val progressBar: ProgressBar get() = binding.webContainer.webProgressBar

    override val webView: WebView get() = binding.webContainer.webView

    /**
     * This only records the close timing. Returning false lets every close request go ahead.
     */
    override fun isCloseWindowBlocked(): Boolean {
        NpsTracker.trackNpsTiming(
            pageLoadStartTime,
            NPS_FORM_CLOSE,
            emptyMap()
        )
        return false
    }

    override fun showLoadError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // A null error gives an empty description and code 0, so both map values are always
        // non-null strings. The base error handling still runs after the event is sent.
        NpsTracker.trackNpsTiming(
            pageLoadStartTime,
            NPS_WEBVIEW_ERROR,
            mapOf(
                "error" to (error?.description?.toString() ?: ""),
                "errorCode" to (error?.errorCode ?: 0).toString()
            )
        )
        super.showLoadError(view, request, error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTrackers.logEvent(
            NPS_START_LOAD_WEBVIEW,
            "nps",
            emptyMap()
        )
    }
}
