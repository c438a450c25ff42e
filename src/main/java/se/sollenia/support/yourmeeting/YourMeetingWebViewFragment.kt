package se.sollenia.support.yourmeeting

import navigation.closeActivity
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.os.bundleOf
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.PageTracker
import se.sollenia.analytics.trackers.YourMeetingAnalytics.Origin
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment
import se.sollenia.ungdom.R
import viewbinding.viewBinding

internal class YourMeetingWebViewFragment :
    BaseWebSessionFragment(R.layout.fragment_base_webview), BackNavigationHandler, WebViewCallbacks {

  companion object {
    /**
     * page and origin may be null. Without a page, neither page views nor errors are tracked.
     */
    fun newInstance(url: String, page: String?, origin: Origin?) =
        YourMeetingWebViewFragment().apply {
          arguments =
              bundleOf(
                  "url" to url,
                  "analytics_page" to page,
                  "analytics_origin" to origin,
              )
        }
  }

  private val binding by viewBinding(FragmentBaseWebviewBinding::bind)
  private var analyticsPage: String? = null

  override val progressBar get() = binding.webContainer.webProgressBar

  override val webView get() = binding.webContainer.webView

  override fun onCloseRequested(): Boolean {
    closeActivity(requireActivity())
    return true
  }

  /**
   * Back steps through web history first and closes the page only on the first page. It always
   * returns true, so the back press is consumed.
   */
  override fun onBackPressed(): Boolean {
    if (webView.canGoBack()) {
      webView.goBack()
    } else {
      closeActivity(requireActivity())
    }
    return true
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireArguments().getString("analytics_page")?.also {
      analyticsPage = it
      // Origin is read only when a page name exists. A null origin tracks the page without a
      // tracking name.
      val origin = requireArguments().getParcelable<Origin>("analytics_origin")
      PageTracker.trackPageWithOptions(it, origin?.trackingName)
    }

    getActionBar()?.title = ""
    getActionBar()?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
  }

  override fun onReceivedError(
      view: WebView?,
      request: WebResourceRequest?,
      error: WebResourceError?
  ) {
    // A missing error is reported as code 0 with an empty description.
    analyticsPage?.also { analyticsPage ->
      val startTime = this.startTime
      val code = error?.errorCode ?: 0
      val description = error?.description?.toString() ?: ""
      val interval = AnalyticsTracker.Intervals.intervalSince(startTime)
      AnalyticsTracker.trackEvent(
          "WEBVIEW_ERROR",
          "your meeting",
          mapOf(
              "content" to analyticsPage,
              "error" to description,
              "errorCode" to code.toString(),
              "interval" to interval,
          ))
    }

    // Runs after tracking, whether or not anything was tracked.
    super.onReceivedError(view, request, error)
  }
}
