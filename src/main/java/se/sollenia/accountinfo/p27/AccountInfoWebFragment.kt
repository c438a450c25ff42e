package se.sollenia.accountinfo.p27

import android.webkit.WebView
import android.widget.ProgressBar
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.common.ui.webview.BaseWebFragment
import se.sollenia.ungdom.R
import viewbinding.viewBinding

/**
 * The account info page shown on the web; BaseWebFragment shows its progress bar from the start.
 */
internal class AccountInfoWebFragment : BaseWebFragment(R.layout.fragment_base_webview) {
    private val binding by viewBinding(FragmentBaseWebviewBinding::bind)

    override val progressBar: ProgressBar get() = binding.webContainer.webProgressBar
    override val webView: WebView get() = binding.webContainer.webView
}
