package se.sollenia.support.medallia

import bindings.viewBinding as viewBindings
import android.webkit.WebView
import android.widget.ProgressBar
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.common.ui.webview.BaseWebViewFragment
import se.sollenia.ungdom.R
import activity.close

class MedalliaWebFragment : BaseWebViewFragment(R.layout.fragment_base_webview),
    WebViewCallbacks, BackNavigationHandler {

    companion object {
    }

    private val binding by viewBindings(FragmentBaseWebviewBinding::bind)

    override val progressBar: ProgressBar get() = binding.webContainer.webProgressBar
    override val webView: WebView get() = binding.webContainer.webView

    /**
     * Up closes the page instead of stepping back through the web history.
     */
    override fun onNavigateUp(): Boolean {
        requireActivity().close()
        return true
    }

    /**
     * Back steps through the web view's history first. The page closes only when there is no
     * earlier page. Returning true marks the press as handled.
     */
    override fun onBackPressed(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            requireActivity().close()
        }
        return true
    }
}
