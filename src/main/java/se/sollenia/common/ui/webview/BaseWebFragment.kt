/*
 * Base for screens that show one web page in a WebView under a toolbar. onAttach fills the
 * lateinit dependencies from the application's component. onViewCreated then configures the
 * WebView, installs the two client objects held as fields and starts loading the url argument,
 * waiting for layout if needed. WebView navigation, page-finished and error callbacks go to open
 * hooks that subclasses override. Main-frame and SSL load errors pass through a shared throttler
 * on a Main-thread scope, then are reported to Crashes and shown as an error dialog; the scope is
 * cancelled in onDestroy.
 */
package se.sollenia.common.ui.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.fragment.app.Fragment

import app.di.ContextProviders

import com.microsoft.appcenter.crashes.Crashes

import app.provider.context.ContextProvider
import proxy.HttpProxyBaseFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import rn.Logger
import se.sollenia.accountinfo.p27.AccountInfoWebFragment
import se.sollenia.common.coroutines.CoroutineThrottler
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.ui.extensions.removeQrLayout
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.common.webview.WebviewError
import se.sollenia.feature.tools.bankidandsecurity.BankIdAndSecurityWebFragment
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.network.di.NetworkModule
import se.sollenia.network.httpproxy.HttpProxyBase
import se.sollenia.ungdom.R
import app.AppDelegate
import se.sollenia.common.di.ComponentProvider
import app.lorvevia.navigation.BuntNavigator

/**
 * Subclasses supply webView and progressBar, which onViewCreated reads, so both must be usable by
 * the time the view has been created.
 */
internal abstract class BaseWebFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    /**
     * Set in onAttach. Reading it before then, as onResume does, would throw
     * UninitializedPropertyAccessException.
     */
    internal lateinit var appDelegate: AppDelegate
        internal set

    /**
     * The network-error and SSL-error paths use this one instance, so they share one throttle.
     */
    internal val debouncer = CoroutineThrottler()
    /**
     * By default, dismissing the error dialog pops the back stack; subclasses may override this.
     */
    internal open val errorDialogDismissListener: (BuntNavigator.FragmentNavigator) -> Unit = { it.popBackStack() }
    internal lateinit var httpProxy: HttpProxyBase
        internal set
    internal lateinit var preferences: EngineeringPreferences
        internal set

    /**
     * Runs on the Main dispatcher, so showLoadError touches views on the UI thread. After
     * onDestroy cancels it, launches here no longer run.
     */
    internal val scope = CoroutineScope(Dispatchers.Main)

    internal abstract val progressBar: ProgressBar
    /**
     * Stays DEFAULT_VALUE (0) until onViewCreated. Elapsed realtime ignores wall-clock changes, so
     * durations measured from it stay valid.
     */
    internal var pageLoadStartRealtime = DEFAULT_VALUE.toLong()
        private set

    internal var pageLoadStartTime = DEFAULT_VALUE.toLong()
        private set

    @SuppressLint("SetJavaScriptEnabled")
    private val webChromeClient = object : WebChromeClient() {

        // A subclass returns true from isCloseWindowBlocked to ignore a close request from the
        // page.
        override fun onCloseWindow(window: WebView?) {
            if (!isCloseWindowBlocked())
                super.onCloseWindow(window)
        }

        // Returning true marks the message as handled. ERROR and WARNING map to matching log
        // levels, and every other level (tip, log, debug) maps to info.
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            val message = "${cm.message()} -- From line ${cm.lineNumber()} of ${cm.sourceId()}"

            when {
                cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR -> Logger.instance.error(message)
                cm.messageLevel() == ConsoleMessage.MessageLevel.WARNING -> Logger.instance.warn(message)
                else -> Logger.instance.info(message)
            }
            return true
        }

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // WebView calls this only because onViewCreated sets setSupportMultipleWindows(true).
            // For a user-initiated popup, the link under the touch is opened in another app.
            // Returning false creates no new window, so popups not started by a gesture are
            // dropped.
            if (isUserGesture)
                view?.hitTestResult?.extra?.let { openExternalUrl(it) }

            return false
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            Logger.instance.info("onJsConfirm")
            return super.onJsConfirm(view, url, message, result)
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            // The base implementation denies the request; the origin is only logged.
            super.onPermissionRequest(request)
            Logger.instance.debug("onPermissionRequest %s", request?.origin)
        }
    }

    internal abstract val webView: WebView
    internal open val extraHeaders: Map<String, String>
        get() = emptyMap()
    private val client = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Both overloads end in shouldOverrideUrl. A null url or request yields false, so the
            // WebView loads it itself.
            return url?.toUri()?.let { shouldOverrideUrl(it) } ?: false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return request?.url?.let { shouldOverrideUrl(it) } ?: false
        }

        @Suppress("detekt.LabeledExpression")
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The subclass hook runs before the progress bar is hidden, and the bar is changed
            // only while the fragment is visible.
            this@BaseWebFragment.onPageFinished2(view, url)

            if (isVisible)
                progressBar.visibility = View.GONE
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            this@BaseWebFragment.onReceivedError(view, request, error)

            // Sub-resource failures stop here, after the hook. A null request is not equal to
            // false, so it is treated as main-frame and shown.
            if (request?.isForMainFrame == false)
                return

            scope.launch { // To prevent showing multiple error dialogs
                debouncer.throttle(500L) {
                    showLoadError(view, request, error)
                }
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // The handler is not told to proceed here. The error is shown with a null request and
            // a null error, which showLoadError maps to technicalError.
            super.onReceivedSslError(view, handler, error)

            scope.launch { // To prevent showing multiple error dialogs
                debouncer.throttle(500L) {
                    showLoadError(view, null, null)
                }
            }
        }
    }

    internal open val url: String
        get() = requireNotNull(requireArguments().getString("url")) { "ARGS_URL is missing from arguments" }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Builds the dependencies this fragment needs from the application's component
        (context.applicationContext as ComponentProvider).appDependencies.let {
            // Each attach builds a new NetworkModule and gets the proxy through the two providers.
            // The casts throw ClassCastException if the application or the provider gives another
            // type.
            val networkModule = NetworkModule()
            val dependenciesProvider = ContextProvider(it)
            val moduleProvider = app.di2.DoubleCheck.provider(ContextProviders(2, networkModule))
            val httpProxyProvider = app.di2.DoubleCheck.provider(HttpProxyBaseFactory(networkModule, dependenciesProvider, moduleProvider, 0))
            preferences = it.getPreferences()
            appDelegate = it.getBuntDataRepository()
            httpProxy = httpProxyProvider.get() as HttpProxyBase
        }
    }

    override fun onDestroyView() {
        removeQrLayout()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancelling here stops a pending throttled error dialog from running once the fragment is
        // gone.
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        // Needs onAttach to have set appDelegate first.
        appDelegate.resumeListener().onResume()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Page load start, as wall-clock time and as elapsed realtime, both in ms
        pageLoadStartTime = System.currentTimeMillis()
        pageLoadStartRealtime = SystemClock.elapsedRealtime()

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        getAppCompatActivity()?.setSupportActionBar(toolbar)

        getActionBar()?.setDisplayHomeAsUpEnabled(true)

        // Remote debugging of WebView contents applies to the whole process and is turned on only
        // for debuggable builds.
        WebView.setWebContentsDebuggingEnabled(
            (view.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            cacheMode = WebSettings.LOAD_DEFAULT
            loadWithOverviewMode = true
            domStorageEnabled = true
            // Adds the proxy's user-agent suffix, after a space, to the WebView's default string.
            userAgentString += (" " + httpProxy.buildUserAgentString())
            setSupportMultipleWindows(true)
        }

        webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        webView.webViewClient = client
        webView.webChromeClient = webChromeClient

        // Only the account info screen shows the progress bar at start; onPageFinished and
        // showLoadError hide it.
        if (isAccountInfoWebFragment())
            progressBar.visibility = View.VISIBLE

        // BankIdAndSecurityWebFragment loads nothing here.
        if (!isBankIdWebFragment())
            loadUrl(url)
    }

    /**
     * Returning true tells the WebView that the subclass has handled the navigation.
     */
    internal open fun shouldOverrideUrl(url: Uri) = false

    internal open fun isCloseWindowBlocked(): Boolean = false

    /**
     * If no installed app handles ACTION_VIEW for the url, the exception is logged as a warning
     * and nothing opens.
     */
    internal open fun openExternalUrl(url: String) {
        try {
            requireContext().startActivity(
                Intent(
                    /* action = */ Intent.ACTION_VIEW,
                    /* uri = */ Uri.parse(url)
                )
            )
        } catch (e: ActivityNotFoundException) {
            Logger.instance.warn("No app can open the link: $url")
        }
    }

    internal open fun isBankIdWebFragment() = this is BankIdAndSecurityWebFragment

    internal open fun isAccountInfoWebFragment() = this is AccountInfoWebFragment

    // Loads the url once the fragment's view has been laid out
    internal fun loadUrl(url: String) {
        // With no view, nothing loads. A view that is laid out with no pending layout loads at
        // once; otherwise a LoadUrlOnLayoutListener loads the url on the next layout pass.
        view?.run {
            when (isLaidOut && !isLayoutRequested) {
                true -> runIfAdded {
                    // view layout is done
                    webView.loadUrl(url, extraHeaders)
                }
                else -> addOnLayoutChangeListener(LoadUrlOnLayoutListener(this@BaseWebFragment, url))
            }
        }
    }

    /**
     * Empty hook, called from the client's onPageFinished for every finished page.
     */
    internal open fun onPageFinished2(view: WebView?, url: String?) {
    }

    /** The page failed to load; a subclass reports it here, and the error is shown after. */
    internal open fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
    }

    /** When the page began to load (wall clock, ms), under the names the web screens read it. */
    internal val startTime get() = pageLoadStartTime
    internal val loadStartTime get() = pageLoadStartTime

    @Suppress("ComplexCondition")
    internal open fun showLoadError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Runs from a launched coroutine, so the fragment may no longer be visible or added; each
        // step checks before touching it.
        if (isVisible)
            progressBar.visibility = View.GONE

        // The crash report and error dialog only happen while the fragment is added.
        if (isAdded) {
            val extrasForCrashes = mapOf(
                "WEBVIEW URL" to url,
                "REQUEST URL" to "${request?.url}"
            )

            // For an SSL error, request and error are both null, so the report carries the code
            // "null" and the REQUEST URL "null".
            Crashes.trackError(WebviewError("${error?.errorCode}", "Description: ${error?.description}"), extrasForCrashes, null)
            // INVISIBLE hides the failed page but keeps its space in the layout.
            view?.visibility = View.INVISIBLE

            val masError = error?.let {
                MasError().apply {
                    // ERROR_HOST_LOOKUP (for example when offline) becomes networkUnavailable. A
                    // timeout or any other code becomes technicalError, and so does a null error.
                    errorCode = when (it.errorCode) {
                        WebViewClient.ERROR_HOST_LOOKUP -> MasErrorCode.networkUnavailable
                        else -> MasErrorCode.technicalError
                    }
                }
            } ?: MasError(code = MasErrorCode.technicalError)

            (getActivity() as? BuntNavigator.DialogNavigator)?.showErrorDialog(this, masError, null)
        }
    }

    internal companion object {
        /**
         * Marks the load-start times as not yet set.
         */
        internal const val DEFAULT_VALUE = 0
    }
}
