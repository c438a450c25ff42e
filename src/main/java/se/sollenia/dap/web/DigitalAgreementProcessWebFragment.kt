/*
 * Shows the agreement process in a web view run by a shared web-agreement base fragment, which
 * gets its web view and progress bar from this layout binding. newInstance stores the url and
 * origin as arguments. onViewCreated requires the origin, tracks the screen with it and makes the
 * up button a close icon. Load errors are sent to analytics, with the load start time formatted as
 * an interval, before the base class handles them.
 */
package se.sollenia.dap.web

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.DigitalAgreementProcessAnalytics.Origin
import se.sollenia.analytics.trackers.track
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.misc.webagreement.WebAgreementFragment
import se.sollenia.ungdom.R
import viewbinding.viewBinding

class DigitalAgreementProcessWebFragment :
    WebAgreementFragment(R.layout.fragment_base_webview) {

  private val binding by viewBinding(FragmentBaseWebviewBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing or wrongly typed origin throws IllegalArgumentException here; newInstance is what
    // stores it under this key.
    val origin: Origin = requireNotNull(requireArguments().getSerializable("origin") as? Origin) {
      "ARGS_ORIGIN is missing from arguments"
    }
    track("dap_web", origin.screenName())

    getActionBar()?.apply {
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_close_24dp)
    }
  }

  override val webView: WebView get() = binding.webContainer.webView
  override val progressBar: ProgressBar get() = binding.webContainer.webProgressBar
  override fun onReceivedError(
    view: WebView?,
    request: WebResourceRequest?,
    error: WebResourceError?
  ) {
    val interval = this@DigitalAgreementProcessWebFragment.loadStartTime
    val description = error?.description
    // Missing error details are sent as empty strings and error code 0, so every key in the event
    // map always has a value.
    val errorCode = error?.errorCode ?: 0
    AnalyticsTracker.trackEvent(
      "WEBVIEW_ERROR", "dap_web", mapOf(
        "content" to "dap_web",
        "error" to (description?.toString() ?: ""),
        "errorCode" to errorCode.toString(),
        "url" to (request?.url?.toString() ?: ""),
        "interval" to AnalyticsTracker.Timing.formatInterval(interval),
      )
    )
    super.onReceivedError(view, request, error)
  }

  companion object {
    fun newInstance(url: String, origin: Origin) =
      DigitalAgreementProcessWebFragment().apply {
        arguments = bundleOf(
          "url" to url,
          "origin" to origin
        )
      }
  }
}
