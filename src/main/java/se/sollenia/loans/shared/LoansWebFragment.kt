/*
 * Shows loan pages in a closeable web view whose action bar has an empty title and a close icon.
 * Both the close request and back navigation end the whole activity, but back does so only after
 * the web history is used up. Each resume also starts an account sync in a new main-thread
 * coroutine scope.
 */
package se.sollenia.loans.shared

import activities.closeActivity
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter
import se.sollenia.ungdom.R
import viewbinding.viewBinding

class LoansWebFragment : BaseWebSessionFragment(R.layout.fragment_base_webview), WebViewCallbacks, BackNavigationHandler {
    /**
     * Bound from the fragment's view, so the progress bar and web view getters work only while
     * that view exists.
     */
    private val binding: FragmentBaseWebviewBinding by viewBinding(FragmentBaseWebviewBinding::bind)

    override fun getProgressBar(): ProgressBar {
        return binding.webContainer.webProgressBar
    }

    override fun getWebView(): WebView {
        return binding.webContainer.webView
    }

    override fun isCloseable(): Boolean {
        return true
    }

    companion object {
        /** The page at [url], which BaseWebFragment reads from the "url" argument. */
        fun newInstance(url: String) = LoansWebFragment().apply { arguments = bundleOf("url" to url) }
    }

    /**
     * Closes the whole activity rather than just this fragment, and reports the request as
     * handled.
     */
    override fun onCloseRequested(): Boolean {
        requireActivity().closeActivity()
        return true
    }

    override fun onBackPressed(): Boolean {
        // Steps back through the web history first and closes the page only from the first
        // page. Back is always consumed.
        if (getWebView().canGoBack()) getWebView().goBack() else requireActivity().closeActivity()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close drawable stands in for the usual up arrow, matching the closeable page.
        getActionBar()?.setTitle("")
        getActionBar()?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
    }

    override fun onResume() {
        // The sync is dispatched to the main thread rather than run inline, so onResume returns
        // without waiting for it.
        CoroutineScope(Dispatchers.Main).launch {
            // loginService must be a Mas2AccountAdapter or the cast throws inside the coroutine.
            val adapter = appDelegate.masAdapter.loginService
            (adapter as Mas2AccountAdapter).syncAccounts(true)
        }
        super.onResume()
    }
}
