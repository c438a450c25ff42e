package se.sollenia.support.yourmeeting.details

import android.webkit.WebView
import android.widget.ProgressBar
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import viewbinding.viewBinding
import navigation.closeActivity
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment
import se.sollenia.ungdom.R

class FinancialSituationWebFragment :
    BaseWebSessionFragment(R.layout.fragment_base_webview),
    WebViewCallbacks,
    BackNavigationHandler {
    private val binding by viewBinding(FragmentBaseWebviewBinding::bind)

    /**
     * Closes the page, and reports the request as handled.
     */
    override fun onCloseRequested(): Boolean {
        closeActivity(activity)
        return true
    }

    /**
     * Back first walks the web history and only closes the page once no page is left. It
     * always returns true, so the press is always consumed.
     */
    override fun onBackPressed(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            closeActivity(requireActivity())
        }
        return true
    }

    override val progressBar: ProgressBar
        get() = binding.webContainer.webProgressBar

    override val webView: WebView
        get() = binding.webContainer.webView

    companion object {
        /** The page of the customer's financial situation at [url]. */
        fun newInstance(url: String) = FinancialSituationWebFragment().apply { arguments = androidx.core.os.bundleOf("url" to url) }
    }
}
