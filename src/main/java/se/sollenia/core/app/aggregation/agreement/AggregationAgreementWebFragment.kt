/*
 * Hosts the web view where an aggregation agreement is signed, and reports how the session ends to
 * analytics. Dependencies are injected in onAttach and the presenter is attached in onCreate. The
 * base WebAgreementFragment drives loading through webView, progressBar and loadUrl2. On success,
 * showContent pops this screen and opens the result fragment as a dialog. Load errors, poll errors
 * and cancellations each log an event whose interval runs from pageLoadStartTime to the moment of
 * the event.
 */
package se.sollenia.core.app.aggregation.agreement

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import base.showMessageDialogWithDefaults
import app.dialog.MessageDialogFragment
import javax.inject.Inject
import mvp.attachPresenter
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import se.sollenia.analytics.trackers.AnalyticsTrackers
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.removeQrLayout
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.webagreement.WebAgreementFragment
import se.sollenia.core.app.misc.webagreement.WebAgreementPresenter
import se.sollenia.core.app.misc.webagreement.WebAgreementView
import se.sollenia.ungdom.R
import viewbinding.viewBinding

internal class AggregationAgreementWebFragment : WebAgreementFragment(R.layout.fragment_base_webview),
    WebAgreementView, WebViewCallbacks, BackNavigationHandler {
    /**
     * The progressBar and webView properties are both read from the nested webContainer of this
     * binding.
     */
    private val binding by viewBinding(FragmentBaseWebviewBinding::bind)

    @Inject
    lateinit var presenter: WebAgreementPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getActionBar()?.setTitle(R.string.aggregation_agreement_title)
    }

    override fun showContent() {
        // The completion event is logged first, so its interval ends when content is shown rather
        // than after the navigation below.
        AnalyticsTrackers.logEvent(
            "AGREEMENT_AGGREGATION_COMPLETED",
            "aggregation",
            mapOf("interval" to AnalyticsTrackers.Interval.since(pageLoadStartTime))
        )
        fragmentManager?.popBackStack()
        // This screen is popped first, and then the result fragment is shown with an empty tag in
        // its place.
        getActivity().showMessageDialogWithDefaults(AggregationAgreementResultFragment(), "")
        removeQrLayout()
    }

    override val progressBar: ProgressBar
        get() = binding.webContainer.webProgressBar

    override val webView: WebView
        get() = binding.webContainer.webView

    override fun loadUrl2(url: String?) {
        webView.loadUrl(url)
    }

    override fun showLoadError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Missing error or request data falls back to code 0 and empty strings, so the event
        // always carries all four keys. For example, a null error logs errorCode "0" and error "".
        val errorCode = error?.errorCode ?: 0
        val errorDescription = error?.description?.toString() ?: ""
        val url = request?.url?.toString() ?: ""
        AnalyticsTrackers.logEvent(
            "AGREEMENT_AGGREGATION_WEBVIEW_ERROR",
            "aggregation",
            mapOf(
                "error" to errorDescription,
                "errorCode" to "$errorCode",
                "url" to url,
                "interval" to AnalyticsTrackers.Interval.since(pageLoadStartTime)
            )
        )
        // The base handling runs only after the failure has been logged.
        super.showLoadError(view, request, error)
    }

    /**
     * Back logs the same CANCELLED event as a page closing its window, and both return false.
     */
    override fun onBackPressed(): Boolean {
        AnalyticsTrackers.logEvent(
            "AGREEMENT_AGGREGATION_CANCELLED",
            "aggregation",
            mapOf("interval" to AnalyticsTrackers.Interval.since(pageLoadStartTime))
        )

        return false
    }

    override fun isCloseWindowBlocked(): Boolean {
        AnalyticsTrackers.logEvent(
            "AGREEMENT_AGGREGATION_CANCELLED",
            "aggregation",
            mapOf("interval" to AnalyticsTrackers.Interval.since(pageLoadStartTime))
        )

        return false
    }

    /**
     * These view callbacks are deliberately left as no-ops in this fragment.
     */
    override fun showProgress() {}
    override fun showLoading() {}
    override fun hideRetry() {}
    override fun showError(throwable: Throwable) {
        // The fallback chain is message, then localizedMessage, then an empty string, so the
        // logged error value is never null.
        val error: String = throwable.message
            ?: throwable.localizedMessage
            ?: ""
        AnalyticsTrackers.logEvent(
            "AGREEMENT_AGGREGATION_POLL_ERROR",
            "aggregation",
            mapOf(
                "error" to error,
                "interval" to AnalyticsTrackers.Interval.since(pageLoadStartTime)
            )
        )
        // The OK action pops the back stack through a non-null assertion, so the fragment must
        // still be attached when the button is tapped.
        MessageDialogFragment.newInstanceWithPositiveButton(
            getString(R.string.agreement_signing_error_dialog_generic_title),
            getString(R.string.agreement_signing_error_dialog_generic_message),
            getString(R.string.common_action_ok)
        ) { _, _ ->
            fragmentManager!!.popBackStack()
        }.showForActivity(getActivity(), "error_sign_aggregation_agreement")
    }

    override fun startPresenter() {
        presenter.decline()
    }

    /**
     * The presenter is injected right after super.onAttach, so it is set before later lifecycle
     * steps such as onCreate attach it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new component is built from the application's app and domain components on every
        // attach, and it fills in the presenter field.
        DaggerAggregationAgreementComponent.builder()
            .appComponent(BaseApplication.getComponentFrom(context))
            .domainComponent(BaseApplication.domainComponent(context))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties the presenter to this fragment's lifecycle and saved state
        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        // Marks the start of loading with a plain tracked event, unlike the other events, which
        // carry an interval.
        AnalyticsTrackers.trackEvent("AGREEMENT_AGGREGATION_START_LOAD_WEBVIEW")
    }

    companion object
}
