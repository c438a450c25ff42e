package se.sollenia.signing

import android.webkit.WebView
import android.widget.ProgressBar
import app.ui.binding2.FragmentBaseWebviewBinding
import delegates.viewBinding
import extensions.withArguments
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment
import se.sollenia.ungdom.R

/**
 * The signing page that a payment or a bunt links to (its href), shown in the session's web view.
 */
class SigningWebViewFragment : BaseWebSessionFragment(R.layout.fragment_base_webview) {
    private val binding by viewBinding(FragmentBaseWebviewBinding::bind)

    override val progressBar: ProgressBar
        get() = binding.webContainer.webProgressBar

    override val webView: WebView
        get() = binding.webContainer.webView

    /** The payments list opens the page through this name. */
    object IntentFactory {
        @JvmStatic
        fun create(href: String): SigningWebViewFragment = newInstance(href)
    }

    companion object {
        /** The page is loaded from the "url" argument, as every web fragment's is. */
        @JvmStatic
        fun newInstance(href: String): SigningWebViewFragment = SigningWebViewFragment().withArguments("url" to href)
    }
}
