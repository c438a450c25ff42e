package dh

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Base of the web screens that build their own WebView (the e-invoice screen): the subclass
 * inflates its layout and finds [progressBar], [throbber] and [webViewCover]; [configureWebView]
 * puts the WebView under the cover, answers requests through [interceptInvoiceRequest] and calls
 * [onPageLoaded] when a page is done. Downloads run on [taskExecutor].
 */
abstract class SavingsEditorBinding : Fragment() {
    lateinit var rootView: ViewGroup
    lateinit var progressBar: ProgressBar
    lateinit var throbber: View
    lateinit var webViewCover: View
    lateinit var webView: WebView
    var webConfigured = false
    val taskExecutor: Executor = Executors.newSingleThreadExecutor()

    /** Whether back steps through the WebView's history before leaving the screen. */
    open val isBackEnabled: Boolean
        get() = true

    fun onCreateBase(savedInstanceState: Bundle?, retain: Boolean) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        retainInstance = retain
    }

    fun inflateLayout(@LayoutRes layoutId: Int, inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(layoutId, container, false)

    open fun configureWebView(rootView: ViewGroup) {
        webView = WebView(rootView.context)
        rootView.addView(webView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
                interceptInvoiceRequest(request.url.toString())

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                webViewCover.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar.visibility = View.GONE
                webViewCover.visibility = View.GONE
                onPageLoaded()
            }
        }
    }

    /** A response for [requestUrl] that the screen already holds, or null to load it. */
    open fun interceptInvoiceRequest(requestUrl: String): WebResourceResponse? = null

    open fun onPageLoaded() {}

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onActivityCreated(savedInstanceState)
        onActivityCreated()
    }

    /** Runs once the host activity is created and the view stands. */
    open fun onActivityCreated() {}

    override fun onDestroy() {
        super.onDestroy()
        (taskExecutor as? ExecutorService)?.shutdown()
    }

    fun showDialog(dialog: Dialog, onDismiss: DialogInterface.OnDismissListener?) {
        dialog.setOnDismissListener(onDismiss)
        dialog.show()
    }
}
