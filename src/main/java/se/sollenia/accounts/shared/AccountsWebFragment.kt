package se.sollenia.accounts.shared

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.finishActivity
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter
import se.sollenia.ungdom.R
import utils.viewBinding

class AccountsWebFragment : BaseWebSessionFragment(R.layout.fragment_base_webview), WebViewCallbacks,
    BackNavigationHandler {

    private val binding by viewBinding(FragmentBaseWebviewBinding::bind)

    override val progressBar: ProgressBar
        get() = binding.webContainer.webProgressBar

    override val webView: WebView
        get() = binding.webContainer.webView

    override fun allowsNavigationUp(): Boolean {
        return true
    }

    /**
     * Unlike handleBackNavigation, this ignores the web history and always closes the page.
     */
    override fun onBackPressed(): Boolean {
        activity.finishActivity()
        return true
    }

    /**
     * Steps back through the web history first and closes the page only when there is no
     * earlier page. It always reports the back press as handled.
     */
    override fun handleBackNavigation(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            activity.finishActivity()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this@AccountsWebFragment.getActionBar()?.title = ""
        // The up button shows a close icon, since leaving this screen finishes the activity.
        this@AccountsWebFragment.getActionBar()?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
    }

    /**
     * Runs a sync on every resume, before super.onResume(). The primary repository must be a
     * Mas2AccountAdapter, or the cast throws.
     */
    override fun onResume() {
        // Sync the accounts in the background
        CoroutineScope(Dispatchers.Main).launch {
            (appDelegate.dependencies().getPrimaryRepository() as Mas2AccountAdapter).syncAccounts(true)
        }
        super.onResume()
    }

    companion object
}
