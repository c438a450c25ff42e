/*
 * Receives the page HTML returned by a WebView script evaluation and reports an HTML-level
 * questionnaire error to analytics when the markup contains the error dialog marker.
 */
package se.sollenia.core.app.kyc

import android.webkit.ValueCallback
import se.sollenia.analytics.trackers.QuestionnaireTracker

class HtmlErrorCallback(private val fragment: KycWebFragment,
                        val errorMessage: String?) : ValueCallback<String>
{

  override fun onReceiveValue(htmlString: String)
    = fragment.let {
      if (htmlString.contains("error-dialog")) {
        // A null error message is reported as an empty string.
        QuestionnaireTracker.trackWebViewError(fragment.pageLoadStartTime, 0, "html-error", errorMessage
                                                                                             ?: "", true)
      }
    }
}
