/*
 * Hosts the KYC questionnaire in a WebView on top of the web agreement fragment, driven by an
 * injected WebAgreementPresenter. The mandatory flag, read from the arguments in onCreate, picks
 * every exit path: mandatory flows go back through presenter.accept, optional ones finish the
 * navigation flow. Presenter callbacks report completion or failure to analytics with the page
 * load start time, and failures open a dialog handled by KycDialogClickListener. Web-level errors
 * are caught both from WebView resource errors and by inspecting the rendered HTML after each page
 * finishes.
 */
package se.sollenia.core.app.kyc

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import navigation.WebViewCallbacks
import databinding.FragmentKycWebBinding
import app.dialog.MessageDialogFragment
import fragments.putArguments
import injection.componentHolder
import javax.inject.Inject
import logging.Logger
import mvp.initialize
import navigation.finishFlow
import app.lorvevia.navigation.BuntNavigator
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.QuestionnaireTracker
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.webagreement.WebAgreementFragment
import se.sollenia.core.app.misc.webagreement.WebAgreementPresenter
import se.sollenia.core.app.misc.webagreement.WebAgreementView
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.ungdom.R
import usecase.KycCompletedSetter
import viewbinding.viewBinding

class KycWebFragment : WebAgreementFragment(R.layout.fragment_kyc_web),
  WebAgreementView,
  WebViewCallbacks {
  private val binding by viewBinding(FragmentKycWebBinding::bind)

  @Inject lateinit var presenter: WebAgreementPresenter

  @Inject lateinit var setKycCompleted: KycCompletedSetter

  /**
   * False until onCreate reads it. When true, each exit path in this class calls presenter.accept
   * instead of finishing the flow.
   */
  var mandatory: Boolean = false

  companion object Factory {
    fun newInstance(url: String?,
                    mandatory: Boolean,
                    englishInfo: Boolean) = KycWebFragment().apply {
      // These keys must match the ones read back in onCreate.
      putArguments("url" to url,
                   "key.mandatory" to mandatory,
                   "english.info" to englishInfo)
    }
  }

  override val errorDialogDismissListener: (BuntNavigator.FragmentNavigator) -> Unit = {
    if (mandatory) presenter.accept() else parentFragmentManager.finishFlow()
  }

  /**
   * The back press is always consumed. A mandatory flow shows a logout warning whose click,
   * through action 0, tracks the cancellation and accepts. An optional flow tracks the
   * cancellation and finishes at once.
   */
  override fun onBackPressed(): Boolean {
    if (mandatory) {
      MessageDialogFragment.newInstanceWithPositiveButton(
        getString(R.string.kyc_logout_warning_title),
        getString(R.string.kyc_logout_warning),
        getString(R.string.logout),
        KycDialogClickListener(this, 0)).show(parentFragmentManager,
                                              "kyc_warning_dialog")
    } else {
      trackCancelled()
      parentFragmentManager.finishFlow()
    }
    return true
  }

  fun trackCancelled() {
    // The event name tells required questionnaires apart from optional ones.
    AnalyticsTrackers.trackEvent(
      if (mandatory) "REQUIRED_QUESTIONNAIRE_CANCELLED" else "QUESTIONNAIRE_CANCELLED",
      null, mapOf("start time" to pageLoadStartTime.toString()))
  }

  override fun onViewCreated(view: View,
                             savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.kycCloseButton.setOnClickListener {
      if (mandatory) presenter.accept() else parentFragmentManager.finishFlow()
    }
  }

  override fun showLoading() {
    // Pending fragment transactions are flushed only when the host activity is a BuntNavigator.
    if (requireActivity() is BuntNavigator) {
      requireActivity().supportFragmentManager.executePendingTransactions()
    }
  }

  override fun showContent() {
    // Completion is tracked and stored before the close button is made visible, so the user can
    // leave.
    QuestionnaireTracker.trackKyc(pageLoadStartTime, "QUESTIONNAIRE_COMPLETED", emptyMap())
    setKycCompleted()
    binding.kycCloseButton.visibility = View.VISIBLE
  }

  override fun showProgress() {
    Logger.i("showLoading: ")
  }

  override fun showError(e: Throwable) {
    // For a MasError, a non-null code is reported as text, for example code 42 gives "42", and
    // otherwise its message is used. Any other throwable reports its message, or an empty string
    // when that is null.
    val errorMessage = if (e is MasError) e.code?.toString() ?: e.message.orEmpty()
    else e.message.orEmpty()
    QuestionnaireTracker.trackKyc(pageLoadStartTime, "QUESTIONNAIRE_ERROR", mapOf("error" to errorMessage))

    // Action 1 means a click accepts in mandatory flows and finishes the flow otherwise.
    MessageDialogFragment.newInstanceWithPositiveButton(
      getString(R.string.kyc_error_dialog_generic_title),
      getString(R.string.kyc_error_dialog_generic_body),
      getString(R.string.common_action_ok),
      KycDialogClickListener(this, 1)).show(parentFragmentManager,
                                            "error_submit_questionnaire")
  }

  override fun hideRetry() {
    Logger.i("hideLoading: ")
  }

  override val progressBar: ProgressBar get() = binding.webContainer.webProgressBar as ProgressBar

  override val webView: WebView get() = binding.webContainer.webView

  override fun onPageFinished(view: WebView?,
                              url: String?) {
    // Reads the rendered page to detect an error dialog shown by the web content
    view?.postDelayed({
      // The url is passed as the error message, so an HTML error is reported against the page
      // address. Running 2000 ms after load lets content added after the finished event appear in
      // the HTML.
      view.evaluateJavascript("document.documentElement.outerHTML", HtmlErrorCallback(this, url))
    }, 2000)
  }

  override fun onReceivedError(view: WebView?,
                               request: WebResourceRequest?,
                               error: WebResourceError?) {
    // A missing error or request is reported as 0 or as empty strings. The final false marks a
    // resource error, unlike the HTML check, which passes true.
    QuestionnaireTracker.trackWebViewError(pageLoadStartTime, error?.errorCode ?: 0,
                                           error?.description?.toString().orEmpty(),
                                           request?.url?.toString().orEmpty(), false)
    super.onReceivedError(view, request, error)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Injection happens here, before onCreate, because onCreate uses the presenter right away.
    DaggerKycWebComponent.builder()
      .appComponent(BaseApplication.getComponentFrom(context))
      .kycComponent(componentHolder().kycComponent())
      .build()
      .inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    presenter.initialize(this, lifecycle, savedStateRegistry)
    requireArguments().let {
      // A missing key reads as false, so an absent argument makes the flow optional.
      mandatory = it.getBoolean("key.mandatory")
      val englishInfo = it.getBoolean("english.info")
      AnalyticsTrackers.trackEvent("QUESTIONNAIRE_START_LOAD_WEBVIEW",
                                   null, mapOf("required" to if (mandatory) "yes" else "no"))
    }
  }

  override fun onRetry() {
    // Retry declines through the presenter.
    presenter.decline()
  }
}
