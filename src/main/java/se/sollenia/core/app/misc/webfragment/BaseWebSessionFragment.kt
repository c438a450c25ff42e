package se.sollenia.core.app.misc.webfragment

import android.app.DownloadManager
import android.webkit.WebView
import android.widget.ProgressBar

import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.webview.BaseWebViewFragment
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.network.httpproxy.HttpProxyBase
import se.sollenia.ungdom.R

/**
 * The web page screen of the logged-in session: BaseWebFragment's page loading, headers and
 * error handling, under the name the session screens extend. A page is shown without an
 * agreement unless a subclass, such as WebAgreementFragment, asks for one.
 *
 * Some screens override the base's progress bar, web view, headers and page-finished hook as
 * getters and methods (getProgressBar(), getWebView(), getRequestHeaders(), onPageFinished()),
 * others as the base's properties; either form reaches the base. Without an override, the views
 * are the ones of fragment_base_webview, which these screens inflate.
 */
abstract class BaseWebSessionFragment(contentLayoutId: Int) : BaseWebViewFragment(contentLayoutId) {
    /** The id DownloadManager gave the last file that the page downloaded. */
    var downloadId: Long = -1

    open fun isAgreementRequired(): Boolean = false

    /** The base's engineering settings and proxy, under the names the session screens set them. */
    var engineeringPreferences: EngineeringPreferences
        get() = preferences
        set(value) { preferences = value }

    var httpProxyBase: HttpProxyBase
        get() = httpProxy
        set(value) { httpProxy = value }

    /** The app's own settings, which a screen hands in from the graph. */
    lateinit var sebPreferences: SebPreferences

    /** The system's download service, which fetches the page's files. */
    val downloadManager: DownloadManager
        get() = requireContext().getSystemService(DownloadManager::class.java)

    override val progressBar: ProgressBar get() = getProgressBar()
    override val webView: WebView get() = getWebView()
    override val extraHeaders: Map<String, String> get() = getRequestHeaders()

    /** Public, so that a Java screen such as WebAgreementFragment can rewrite the url. */
    public override val url: String get() = super.url

    open fun getProgressBar(): ProgressBar = getWebProgressBar()

    open fun getWebProgressBar(): ProgressBar = requireView().findViewById(R.id.webProgressBar)

    open fun getWebView(): WebView = requireView().findViewById(R.id.webView)

    open fun getRequestHeaders(): Map<String, String> = emptyMap()

    override fun onPageFinished2(view: WebView?, url: String?) = onPageFinished(view, url)

    open fun onPageFinished(view: WebView?, url: String?) {
    }
}
