package se.sollenia.savings.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import app.ui.binding2.FragmentBaseWebviewBinding
import navigation.BackNavigationHandler
import navigation.closeActivity
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment
import se.sollenia.ungdom.R
import utils.viewBinding

/**
 * A savings web page (an offer, a fund or an agreement) in the logged-in session. Back steps
 * through the page history; from the first page, and from the close button, the screen's
 * activity closes.
 */
class SavingsWebFragment : BaseWebSessionFragment(R.layout.fragment_base_webview), BackNavigationHandler {

    private val binding by viewBinding(FragmentBaseWebviewBinding::bind)

    override val progressBar: ProgressBar
        get() = binding.webContainer.webProgressBar

    override val webView: WebView
        get() = binding.webContainer.webView

    override fun onCloseRequested(): Boolean {
        closeActivity(activity)
        return true
    }

    override fun onBackPressed(): Boolean {
        if (webView.canGoBack()) webView.goBack() else closeActivity(activity)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getActionBar()?.title = ""
        getActionBar()?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
    }

    companion object {
        /** The page at [url], which BaseWebFragment reads from the "url" argument. */
        fun newInstance(url: String) = SavingsWebFragment().apply { arguments = bundleOf("url" to url) }
    }
}
