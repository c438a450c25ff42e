/*
 * Hosts a WebView page for BankID and security settings. It loads a URL built from the first
 * BankID state the view model delivers, and it opens app.bankid.com links as external ACTION_VIEW
 * intents. Back or close asks the view model for a logout status. onAttach must build the view
 * model factory before the lazily created view model is first used in onViewCreated. There, one
 * collector handles BankID states and a failing fetch, and a second reacts to the logout status by
 * logging out through the host activity or restarting the app.
 */
package se.sollenia.feature.tools.bankidandsecurity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import result.OtpResult
import result.toBooleanOrNull

import app.common.viewmodel.MapViewModelFactory
import app.di.AppComponent
import app.dialog.MessageDialogFragment
import app.extensions.LockableDialogShower
import app.security.providers.SecurityRepositoryProvider

import logout.LogoutReason
import logging.TimberLogger

import java.util.Locale

import se.sollenia.accountinfo.p27.mvp.PresenterFactory
import app.ui.binding2.FragmentBaseWebviewBinding
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.launchLifecycleCoroutine
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.webagreement.WebAgreementFragment
import se.sollenia.ungdom.R
import bankid.BankIdState
import restart.restartApp
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import utils.redirectUrl
import utils.viewBinding

class BankIdAndSecurityWebFragment : WebAgreementFragment(R.layout.fragment_base_webview), WebViewCallbacks, BackNavigationHandler {

    /**
     * Layout views are read through this binding, so the progressBar and webView getters are only
     * valid while the view exists.
     */
    private val binding by viewBinding(FragmentBaseWebviewBinding::bind)

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: BankIdAndSecurityViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Set only in handleBankIdState. Back and close read it only once a BankID state has been
     * handled.
     */
    private lateinit var logoutStatusUrl: String

    /**
     * Guards handleBankIdState so that only the first BankID state loads a page; later emissions,
     * such as one after a retry, change neither the URL nor logoutStatusUrl.
     */
    private var stateHandled = false

    private lateinit var bankIdResult: ActivityResultLauncher<Intent>
    /**
     * The BankID app is only started through the launcher, and whatever it returns is ignored.
     */
    private object BankIdResultCallback : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            // No actions required
        }
    }

    companion object {
        fun newInstance() = BankIdAndSecurityWebFragment()

        /** The error dialog's button handling in the static form MultiDialogClickListener 16 calls. */
        fun onBankIdDialogClick(fragment: BankIdAndSecurityWebFragment, which: Int) = fragment.onBankIdDialogClick(fragment, which)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The component is cast to AppComponent to fill the superclass fields below before the
        // view is created.
        val component = BaseApplication.getComponentFrom(context)
        val repositoryProvider = SecurityRepositoryProvider(component)
        val presenterFactory = PresenterFactory(repositoryProvider, 15)

        val appComponent = component as AppComponent
        engineeringPreferences = appComponent.engineeringPreferences
        appDelegate = appComponent.appDelegate
        httpProxyBase = appComponent.httpProxyBase

        // Must be assigned before viewModel is first read, because the viewModels delegate calls
        // this factory producer lazily on first access.
        viewModelFactory = MapViewModelFactory(mapOf(
            BankIdAndSecurityViewModel::class.java to presenterFactory
        ))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because activity result launchers have to be registered
        // before the fragment is started.
        bankIdResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BankIdResultCallback)
    }

    private fun onBankIdDialogClick(fragment: BankIdAndSecurityWebFragment, which: Int) {
        // Positive retries the BankID fetch, whose result returns through bankIdState; negative
        // restarts the app; any other button does nothing.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                fragment.viewModel.fetchBankIdAndSecurityState()
            }

            DialogInterface.BUTTON_NEGATIVE -> {
                fragment.requireActivity().restartApp()
            }
        }
    }

    private fun handleBankIdState(state: BankIdState) {
        if (stateHandled.not()) {
            // The legacy branch uses a fixed address, while the other branch appends language and
            // redirect parameters to the state's URL.
            val bankIdUrl = if (preferences.useLegacyLogoutUrl) {
                "https://mpacc.bank.example/ssc/security-solutions/logout"
            } else {
                val currentLocale = Locale.getDefault()
                // Any default language containing "sv" gives language=sv, and every other language
                // falls back to en; for example, a German locale yields language=en.
                val languageParam = "language=" + if (currentLocale.language.contains("sv")) "sv" else "en"
                val redirect = "redirect=${redirectUrl()}"
                "${state.content.url}?$languageParam&$redirect"
            }
            loadUrl(bankIdUrl)

            logoutStatusUrl = state.content.logoutStatusUrl
            stateHandled = true
        }
    }

    private fun showErrorDialog() {
        val dialog = MessageDialogFragment.newInstanceWithButtons(
            getString(R.string.support_general_error_title),
            getString(R.string.generic_content_error_body),
            getString(R.string.common_error_retry),
            getString(R.string.common_action_cancel),
            DialogInterface.OnClickListener { _, which -> onBankIdDialogClick(this, which) }
        )
        LockableDialogShower.showDialog(
            dialog,
            requireActivity(),
            parentFragmentManager,
            "Error"
        )
    }

    override fun onBackPressed(): Boolean {
        // Returns false until a BankID state has been handled; after that it asks for the logout
        // status and returns true, and the outcome is acted on by the RESUMED collector in
        // onViewCreated.
        if (!::logoutStatusUrl.isInitialized) return false
        viewModel.getBankIdLogoutStatus(logoutStatusUrl = this@BankIdAndSecurityWebFragment.logoutStatusUrl)
        return true
    }

    override val progressBar: ProgressBar
        get() = binding.webContainer.webProgressBar

    override val webView: WebView
        get() = binding.webContainer.webView

    override fun allowsCloseNavigation() = true

    override fun shouldOverrideUrl(uri: Uri): Boolean {
        TimberLogger.instance.debug("BANKID URI = $uri")
        var shouldOverrideUrlLoading = false
        // Only https links on app.bankid.com are intercepted, and only while the network check
        // passes; everything else goes to the superclass.
        if ("https" == uri.scheme && "app.bankid.com" == uri.host && hasNetworkConnection()) {
            var bankIdUrl = uri.toString()
            val doesNotHaveRedirectParam = uri.queryParameterNames.contains("redirect").not()
            val redirectIsNull = uri.queryParameterNames.contains("redirect") &&
                    uri.getQueryParameter("redirect") == "null"

            val redirect = "redirect=${redirectUrl()}"
            if (doesNotHaveRedirectParam) {
                bankIdUrl += if (uri.queryParameterNames.isEmpty()) "?$redirect" else "&$redirect"
            } else if (redirectIsNull) {
                bankIdUrl = bankIdUrl.replace("redirect=null", "redirect=${redirectUrl()}")
            }

            // True is returned even if launching fails, so the WebView does not load the BankID
            // link itself.
            shouldOverrideUrlLoading = true
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(bankIdUrl)
                bankIdResult.launch(intent)
            } catch (e: Exception) {
                // A launch failure, for example when no activity can handle the intent, is only
                // printed.
                e.printStackTrace()
            }
        } else {
            shouldOverrideUrlLoading = super.shouldOverrideUrl(uri)
        }
        return shouldOverrideUrlLoading
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu leaves this screen with no options items.
        menu.clear()
    }

    /**
     * Close behaves like back: it does nothing until logoutStatusUrl is set, then requests the
     * logout status.
     */
    override fun onCloseRequested(): Boolean {
        if (!::logoutStatusUrl.isInitialized) return false
        viewModel.getBankIdLogoutStatus(logoutStatusUrl = this@BankIdAndSecurityWebFragment.logoutStatusUrl)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getActionBar()?.run {
            // The up button is shown with a close icon.
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_24dp)
        }
        getActionBar()?.setHomeButtonEnabled(true)

        launchLifecycleCoroutine(Lifecycle.State.STARTED) {
            viewModel.bankIdState
                .collect { state ->
                    when(state) {
                        is OtpResult.Success -> handleBankIdState(state = state.value)
                        is OtpResult.Error -> {
                            showErrorDialog()
                            // An error can still carry a BankID state; when it does, the page is
                            // loaded from that state behind the dialog.
                            state.value?.let { handleBankIdState(state = it) }
                        }
                        else -> showErrorDialog()
                    }
                }
        }

        launchLifecycleCoroutine(Lifecycle.State.RESUMED) {
            viewModel.state
                .collect { state ->
                    when (state) {
                        is OtpResult.Error,
                        is OtpResult.Success -> {
                            // A true result logs out through the host activity and finishes it.
                            // False, null, or any result that is not an AbstractBankActivity case
                            // restarts the app instead, and when the host is not an
                            // AbstractBankActivity, nothing happens.
                            if (state.toBooleanOrNull() ?: false) {
                                (requireActivity() as? AbstractBankActivity)?.handleError(
                                    reason = LogoutReason("Logged out via BankID Issuing WebView", null),
                                    finish = true
                                )
                            } else {
                                requireActivity().restartApp()
                            }
                        }

                        else -> {}
                    }
                }
        }
    }

}
