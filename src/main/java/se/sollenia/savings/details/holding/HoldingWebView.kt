/*
 * Hosts a trading web page in a closable screen and reports its loading to analytics. onCreate
 * reads the TradingAnalytics.Type argument and logs the start of loading. onPageFinished logs the
 * first completed load, timed from loadStartTime, unless an error or a pause has already cleared
 * trackLoad. Back steps through the web history before closing. Close always ends the activity,
 * and logs a cancel event if no page had finished yet.
 */
package se.sollenia.savings.details.holding

import navigation.closeActivity
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.TradingAnalytics
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment
import se.sollenia.ungdom.R
import viewbinding.viewBinding

internal class HoldingWebView : BaseWebSessionFragment(R.layout.fragment_base_webview), BackNavigationHandler, WebViewCallbacks {

    private val binding by viewBinding(FragmentBaseWebviewBinding::bind)
    override fun getProgressBar() = binding.webContainer.webProgressBar
    override fun getWebView() = binding.webContainer.webView

    /**
     * Set only in onPageFinished. cancelAndClose reads it to tell whether the user left before any
     * page finished loading.
     */
    private var pageFinished = false
    /**
     * Cleared after the first finish, an error or a pause. As a result the finished-load event is
     * sent at most once, and only for a load that was not interrupted.
     */
    private var trackLoad = true

    /**
     * Must be assigned in onCreate before any tracking call reads it. If ARGS_TYPE is missing or
     * has another type, onCreate throws.
     */
    private lateinit var type: TradingAnalytics.Type

    companion object {
        const val ARGS_TYPE = "ARGS_TYPE"
    }

    override fun onBackPressed(): Boolean {
        if (getWebView().canGoBack()) {
            getWebView().goBack()
        } else {
            cancelAndClose()
        }
        // Both branches consume the back press, so the host never falls back to its own default
        // handling.
        return true
    }

    override fun onCloseRequested(): Boolean {
        cancelAndClose()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title and the close icon replace the default action bar title and up arrow.
        getActionBar()?.title = ""
        getActionBar()?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        pageFinished = true
        if (trackLoad) {
            AnalyticsTrackers.trackEvent(
                "TRADING_FINISHED_LOAD_WEBVIEW",
                "interval" to AnalyticsTrackers.Interval.since(loadStartTime),
                "type" to type.label()
            )
            trackLoad = false
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        trackLoad = false
        TradingAnalytics.trackWebViewError(
            "TRADING_WEBVIEW_ERROR",
            loadStartTime,
            request,
            error,
            null,
            type
        )
        // The error is recorded in analytics before the base class handles it.
        super.onReceivedError(view, request, error)
    }

    private fun cancelAndClose() {
        if (!pageFinished) {
            TradingAnalytics.trackEvent(
                event = "TRADING_WEB_CANCELLED_BEFORE_LOADED",
                properties = mapOf(
                    "interval" to AnalyticsTrackers.Interval.since(loadStartTime),
                    "type" to type.label()
                )
            )
        }
        closeActivity(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        trackLoad = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = requireArguments().getSerializable(ARGS_TYPE) as TradingAnalytics.Type
        AnalyticsTrackers.trackEvent(
            "TRADING_START_LOAD_WEBVIEW",
            "type" to type.label()
        )
    }
}
