/*
 * Runs a Digipass login screen where the user enters a personal number (the PSN) and a 6-digit
 * code shown against a challenge fetched from the server. onCreate injects dependencies and fixes
 * the PSN length at 12, and onViewCreated reads those values, so that order must hold. onStart
 * asks the activity's AuthServiceFragment for a challenge, and LoginListener receives it, shows it
 * formatted or shows an error dialog. Text watchers keep the psn field and the login button state
 * in step with the inputs, and submitLogin checks both lengths again before passing the
 * credentials to authenticateFromActivity. Engineering controls let the user switch environment or
 * fill in offline accounts.
 */
package se.sollenia.core.app.authentication

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.auth.AuthServiceListener
import viewbinding.viewBinding
import app.di.AppComponent
import app.dialog.MessageDialogFragment
import app.mas.request.UrlConfig as Environment
import app.mas.request.MasConfig
import navigation.WebViewCallbacks
import app.ui.listeners.FocusChangeDispatcher
import app.util.BaseFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import app.util.ViewUtils
import javax.inject.Inject
import kotlinx.coroutines.internal.AppHelpers
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.WindowExtensions
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.util.AppliFormatter
import se.sollenia.common.util.AppliType
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.core.app.authentication.loginsheet.EngineeringPickerListDialog
import se.sollenia.core.app.authentication.loginsheet.LoginSheetAccount
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.ui.HintView
import se.sollenia.core.app.ui.SimpleTextWatcher
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.base.databinding.FragmentDigipassLoginBinding
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.model.OtpStatusData
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.ungdom.R

/**
 * Acts as the click listener for the login button, the offline button and the backend status
 * banner, all routed through onClick.
 */
class DigipassLoginFragment : BaseFragment(R.layout.fragment_digipass_login), View.OnClickListener, WebViewCallbacks {
    private val binding: FragmentDigipassLoginBinding by viewBinding(FragmentDigipassLoginBinding::bind)
    @Inject
    lateinit var engineeringSettingsHelper: LoginEnvironmentRepository
    @Inject
    lateinit var preferences: SebPreferences
    @Inject
    lateinit var engineeringPreferences: EngineeringPreferences
    /**
     * Read from the "pendingAction" argument in onCreate and handed unchanged to
     * authenticateFromActivity.
     */
    private var pendingAction: Intent? = null
    /**
     * Holds the PSN that submitLogin sends. PsnTextWatcher sets it on every edit, and
     * updatePsnField sets it outside the watcher, so it can differ from the masked text shown in
     * the field.
     */
    private var psn: String = ""
    /**
     * Chooses in onClick whether the offline button opens the account picker or refills the fields
     * with the last chosen offline user.
     */
    private var accountsShown = true
    /**
     * Stays 0 until onCreate sets it to 12; the input filter, both watchers, submitLogin and the
     * button state all compare against it.
     */
    private var psnLength = 0

    private lateinit var psnHint: String
    /** Error message shown to user if entered PSN is invalid. */
    private lateinit var psnErrorMessage: String
    /**
     * Nullable; updatePsnField masks the PSN only when this is set and reports that no one is
     * logged in.
     */
    private var baseApplication: BaseApplication? = null
    /**
     * A single instance is registered in onStart and passed again to authenticateFromActivity, so
     * every auth result reaches the same handler.
     */
    private val authServiceListener: LoginListener = LoginListener()

    /**
     * Returns false even after showing the information dialog, so the selection is not reported as
     * consumed here.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when(menuItem.itemId) {
            R.id.login_menu_information -> MessageDialogFragment.newInstance(
                    getString(R.string.common_information),
                    getString(R.string.authentication_login_digipass_info_body_ung),
                    null)
                    .showForActivity(activity, "error_login_input")
        }
        return false
    }

    /**
     * Leaves demo mode and hides its indicator, then returns false so the back press is not
     * claimed by this fragment.
     */
    override fun onBackPressed(): Boolean {
        if (DemoMode.isDemoMode()) {
            DemoMode.setDemoMode(false)
            (activity as LockableActivity?)?.setDemoIndicatorVisible(false)
        }
        return false
    }

    /**
     * Inflates the shared login menu and removes its home group, which this screen does not use.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_login, menu)
        menu.removeGroup(R.id.menu_group_home)
    }

    /**
     * The progress bar stays visible until onChallengeReceived hides it. The callbacks are
     * registered before handleState asks for a challenge, so the result reaches
     * authServiceListener. If there is no AuthServiceFragment, or isMbidRunning is true, no
     * challenge is requested and the bar is never hidden.
     */
    override fun onStart() {
        super.onStart()
        AnalyticsTracker.trackScreen("login")
        binding.progressBar.show()
        val authServiceFragment: AuthServiceFragment? = (activity as? LockableActivity)?.authServiceFragment
        if (authServiceFragment != null && !authServiceFragment.isMbidRunning) {
            authServiceFragment.registerMasCallback()
            authServiceFragment.setResultCallback(authServiceListener)
            authServiceFragment.handleState(AuthServiceFragment.AuthState.GetDigipassChallengeState)
            authServiceFragment.masCallback.getOpposite()?.onBuntStatus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.loginButton.setOnClickListener(this)
        val toolbar = binding.toolbar
        getAppCompatActivity()?.setSupportActionBar(toolbar)
        val actionBar: ActionBar? = getActionBar()
        actionBar?.setDisplayHomeAsUpEnabled(true)

        with(binding) {
            // Stays hidden until a challenge arrives successfully in onChallengeReceived.
            digipassLayout.setVisibility(View.GONE)
            offlineButton.setOnClickListener(this@DigipassLoginFragment)
            backendStatusBanner.root.setOnClickListener(this@DigipassLoginFragment)

            engineeringControls.visibility = if (preferences.isEngineeringSettingsShown()) View.VISIBLE else View.GONE
            updateEnvironmentLabel()
            // Caps typing at psnLength characters, which is 12 once onCreate has run.
            digipassPsn.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(psnLength))
            digipassPsnLayout.hint = psnHint
            ViewUtils.limitInputLength(digipassSignature, 6)
            // A cached PSN survives only if normalizePsn accepts it; with a length of 12, a cached
            // 10-character value becomes "".
            if (preferences.isCachePsnEnabled()) {
                val cachedPsn: String = preferences.getCachedPsn().orEmpty()
                psn = normalizePsn(psnLength, cachedPsn)
            }
            digipassSignature.setOnEditorActionListener(editorActionListener)
            digipassPsn.setOnFocusChangeListener(FocusChangeDispatcher(1, this))
            digipassSignature.addTextChangedListener(DigipassInputWatcher(this@DigipassLoginFragment))

            savePsnSwitch.setChecked(preferences.isCachePsnEnabled())
            savePsnSwitch.setForwardClicksToSwitch(true)
            savePsnSwitch.setOnCheckedChangeListener(RememberPsnCheckListener(this@DigipassLoginFragment))
        }
        // Runs after the watchers are attached and writes psn into the field, possibly masked.
        updatePsnField(false)
        binding.digipassPsnLayout.isHintAnimationEnabled = true
        binding.digipassSignatureLayout.isHintAnimationEnabled = true
    }

    override fun getStatusBarColor(): Int {
        return R.color.status_bar
    }

    /**
     * Looks up the saved environment index in the environment list and labels the button with its
     * name; it runs from onViewCreated and again after each pick in openEnvironmentPicker.
     */
    fun updateEnvironmentLabel() {
        with(binding) {
            val environmentPosition: Int = engineeringSettingsHelper.engineeringPreferences.environmentIndex
            val environment: Environment = engineeringSettingsHelper.environments[environmentPosition]
            environmentButton.text = environment.name
            environmentButton.setOnClickListener { openEnvironmentPicker(this@DigipassLoginFragment) }
        }
    }

    /**
     * demoMode is cleared for a normal login and set for the offline button before any login
     * starts.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.loginButton -> {
                AppHelpers.demoMode = false
                submitLogin()
            }
            R.id.offlineButton -> {
                AppHelpers.demoMode = true
                if (accountsShown) {
                    val accountEntries: ArrayList<LoginSheetAccount> = engineeringSettingsHelper.accountEntries
                    EngineeringPickerListDialog(requireContext())
                        .show(
                            0,
                            accountEntries
                        ) { position ->
                            AppHelpers.offlineUserFolder = accountEntries[position].title
                            binding.digipassPsn.setText(AppHelpers.offlineUserFolder)
                            binding.digipassSignature.setText("123456") // Digipass OTP code that works in offline mode.
                            submitLogin()
                        }
                } else {
                    // Fills both fields without submitting, leaving the user to press the login
                    // button.
                    accountsShown = true
                    binding.digipassPsn.setText(AppHelpers.offlineUserFolder)
                    binding.digipassSignature.setText("123456") // Digipass OTP code that works in offline mode.
                }
            }

            R.id.backendStatusBanner -> {
                if (activity?.supportFragmentManager != null) {
                    requireContext()
                }
            }
        }
    }

    /**
     * Checks the PSN length first and then the code length, and stops at the first failure with a
     * dialog. For example, an 11-character psn shows the PSN error, and a 12-character psn with a
     * 5-digit code shows the signature error. The code is read from the field again at the call,
     * and nothing is sent if the activity is not a LockableActivity.
     */
    private fun submitLogin() {
        val customerType = preferences.customerType
        val psn: String = psn
        val otp = binding.digipassSignature.text.toString()

        if (psn.length != psnLength) {
            MessageDialogFragment.newInstance(
                    getString(R.string.authentication_login_error_personid_title),
                    psnErrorMessage,
                    null)
                    .showForActivity(activity, "error_login_input")
            return
        } else if (otp.length != 6) {
            MessageDialogFragment.newInstance(
                    getString(R.string.authentication_login_digipass_error_signature_title),
                    getString(R.string.authentication_login_digipass_error_signature_body),
                    null)
                    .showForActivity(activity, "error_login_input")
            return
        }

        val authService: AuthServiceFragment? = (activity as? LockableActivity)?.authServiceFragment
        authService?.authenticateFromActivity(
                psn,
                binding.digipassSignature.text.toString(),
                SebLoginMethod.digipass,
                AuthServiceFragment.AuthIntent.LOGIN,
                customerType,
                pendingAction,
                authServiceListener)
    }

    /**
     * Rebuilds the PSN and code fields from psn, from cleared values after logout, or from demo
     * values in demo mode.
     */
    private fun updatePsnField(afterLogout: Boolean) {
        // After logout both the field and psn are cleared.
        if (afterLogout) psn = ""
        var cachedPsn: String = if (afterLogout) "" else psn
        var cachedOtp = ""
        // Demo mode overrides both values and locks both input layouts so they cannot be edited.
        if (DemoMode.isDemoMode()) {
            cachedPsn = DemoMode.getDemoPsn(context).orEmpty()
            cachedOtp = "123456"
            binding.digipassPsnLayout.isEnabled = false
            binding.digipassSignatureLayout.isEnabled = false
        }

        var normalizedPsn: String = normalizePsn(psnLength, cachedPsn)

        // Remove text change listener to prevent it from detecting this as user input.
        binding.digipassPsn.removeTextChangedListener(psnTextWatcher)

        // Replace the four last characters with bullets (•) to hide the real PSN.
        val psnLength: Int = this.psnLength
        // For example, "ABCDEFGHIJKL" is shown as "ABCDEFGH••••". Because the watcher is detached,
        // psn keeps the unmasked value while the field shows bullets.
        if (baseApplication != null && !baseApplication?.isLoggedIn!! && normalizedPsn.length == psnLength) {
            normalizedPsn = normalizedPsn.substring(0, psnLength - 4) + "\u2022\u2022\u2022\u2022"
        }
        binding.digipassPsn.setTextKeepState(normalizedPsn)
        // Setting the code text fires DigipassInputWatcher, which is still attached.
        binding.digipassSignature.setText(cachedOtp)

        binding.digipassPsn.addTextChangedListener(psnTextWatcher)
    }

    /**
     * Injection has to happen here, before onViewCreated reads preferences and
     * engineeringSettingsHelper; psnLength, psnHint and psnErrorMessage are also set here for the
     * same reason.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = requireActivity().window
        WindowExtensions.applySystemBarColors(window, false)
        setHasOptionsMenu(true)
        (BaseApplication.getComponentFrom(requireContext()) as AppComponent).injectDigipassFragment(this)
        pendingAction = arguments?.getParcelable("pendingAction")
        baseApplication = activity?.application as BaseApplication

        // The hint and the error message are the 12-character variants, matching this length.
        psnLength = 12
        psnHint = getString(R.string.authentication_login_psn_input_hint_12)
        psnErrorMessage = getString(R.string.authentication_login_error_psn_invalid_input_12_body)

        val authServiceFragment = (activity as? LockableActivity)?.authServiceFragment
        // Resets the attempt counter each time this fragment is created.
        authServiceFragment?.loginAttempts = 0

        AnalyticsTracker.trackScreen("login-digipass")

        // Copies the customer type into MasConfig before selectEnvironment, so the selection can
        // use it.
        val newCustomerType = preferences.customerType
        MasConfig.customerType = newCustomerType
        MasConfig.selectEnvironment()
    }

    /**
     * Receives results from AuthServiceFragment, both for the challenge requested in onStart and
     * for the login started in submitLogin.
     */
    private inner class LoginListener : AuthServiceListener {
        /**
         * Shows a VerifyFragment with the received values inside a message dialog titled with the
         * verify title.
         */
        override fun onVerificationRequired(username: String?, bankid: String?, orderRef: String?, otpStatusData: OtpStatusData?) {
            val verifyFragment: VerifyFragment = VerifyFragment.newInstance(username, bankid, orderRef, otpStatusData)
            ErrorDialogs.showMessageDialog(activity, verifyFragment, getString(R.string.fragment_verify_title), false)
        }

        /**
         * Clears both psn and the fields through updatePsnField(true).
         */
        override fun onLoggedOut() {
            updatePsnField(true)
        }

        /**
         * The isAdded check skips results that arrive after the fragment is detached, before
         * binding or getString is touched.
         */
        override fun onChallengeReceived(challenge: String?, description: String?, error: MasError?) {
            if (!isAdded()) {
                return
            }

            binding.progressBar.hide()

            // Counts as an error if either text is missing or an error is present. For example, a
            // challenge with a null description shows the generic error dialog, not the challenge.
            val hasError = challenge == null || description == null || error != null
            if (!hasError) { // Show the challenge code.
                binding.digipassLayout.setVisibility(View.VISIBLE)

                // With no previous login, the hint is marked seen without being shown; after an
                // earlier Digipass login it is shown once and then marked seen.
                if (preferences.lastLoginType == SebPreferences.LoginType.none) {
                    preferences.markDigipassAppli2HintSeen()
                } else if (preferences.lastLoginType == SebPreferences.LoginType.digipass && !preferences.hasSeenDigipassAppli2Hint) {
                    preferences.markDigipassAppli2HintSeen()

                    val hintBuilder = HintView.Builder(binding.digipassHintAnchor, null, null)
                    hintBuilder.title = getString(R.string.authentication_login_digipass_appli2_hint_title)
                    hintBuilder.body = getString(R.string.authentication_login_digipass_appli2_hint_body)
                    hintBuilder.position = HintView.Position.BELOW
                    hintBuilder.maxWidth = 0.9f
                    HintView(hintBuilder).show()
                }
                val code: CharSequence = AppliFormatter.format(requireContext(), AppliType.APPLI_2, challenge, description)
                binding.loginDigipassInfo.setText(code)
            } else {
                // A networkUnavailable error picks the network title and message; any other case,
                // including a null error, picks the generic title and the challenge-loading
                // message.
                val networkUnavailable: Boolean = if (error != null) MasErrorCode.networkUnavailable == error.errorCode else false
                MessageDialogFragment.newInstanceWithDismissListener(
                    getString(if (networkUnavailable) R.string.error_network_error_title else R.string.common_error_dialog_title),
                    getString(if (networkUnavailable) R.string.error_network_error_message else R.string.authentication_login_digipass_error_loading_challenge),
                    DismissDispatcher(0, this@DigipassLoginFragment))
                    .showForActivity(activity, "login-error")
            }
        }

        /**
         * Empties the code field, which also fires DigipassInputWatcher.
         */
        override fun onClearSignature() {
            binding.digipassSignature.setText("")
        }
    }

    private val psnTextWatcher: PsnTextWatcher = PsnTextWatcher()

    /**
     * Text with a bullet that is not a complete masked PSN, for example "ABCDEFGH•••" after one
     * bullet is deleted, is wiped, so a partly masked PSN is never kept. Wiping calls setText(""),
     * which enters this watcher again with empty text. A full-length PSN moves focus to the code
     * field, and the button state is then recomputed.
     */
    private inner class PsnTextWatcher : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            var psn: String = editable.toString()
            if (psn.contains("\u2022")) {
                val isHalfMaskedPsnComplete: Boolean = psn.contains("\u2022\u2022\u2022\u2022") && psn.length == psnLength
                if (!isHalfMaskedPsnComplete) {
                    binding.digipassPsn.setText("")
                    psn = ""
                }
            }

            this@DigipassLoginFragment.psn = psn
            if (psn.length == psnLength) {
                binding.digipassSignature.requestFocus()
            }
            updateLoginButtonState(this@DigipassLoginFragment)
        }
    }

    private val editorActionListener: EditorActionListener = EditorActionListener()

    /**
     * An IME send action submits only while the fragment is attached and always consumes the
     * action; any other action returns false so default handling runs.
     */
    private inner class EditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                AppHelpers.demoMode = false
                if (isAdded()) {
                    submitLogin()
                }
                return true
            }
            return false
        }
    }

    companion object {
        /**
         * Builds picker rows from each environment's name and base URL, with the current index
         * preselected; a pick stores the environment and refreshes the button label.
         */
        internal fun openEnvironmentPicker(fragment: DigipassLoginFragment) {
            val environments: List<Environment> = fragment.engineeringSettingsHelper.environments
            val entries: List<LoginSheetAccount> = environments.map { LoginSheetAccount(it.name, it.baseUrl) }
            EngineeringPickerListDialog(fragment.requireContext())
                .show(fragment.engineeringPreferences.environmentIndex, entries) { position ->
                    val helper = fragment.engineeringSettingsHelper
                    helper.setEnvironment(helper.environments[position])
                    fragment.updateEnvironmentLabel()
                }
        }

        @JvmStatic
        fun updateLoginButtonState(fragment: DigipassLoginFragment) {
            val isLoginEnabled: Boolean = fragment.binding.digipassSignature.text.toString().length == 6 && fragment.binding.digipassPsn.text.toString().length == fragment.psnLength
            fragment.binding.loginButton.setEnabled(isLoginEnabled)
        }

        @JvmStatic
        fun normalizePsn(psnLength: Int, inputPsn: String): String {
            // A 12 digit PSN is cut to 10 digits by dropping the first two (century) digits.
            return when {
                psnLength == 10 && inputPsn.length == 12 -> {
                    inputPsn.substring(2, inputPsn.length)
                }

                // With psnLength 12, as set in onCreate, a 12-character input is returned unchanged, and
                // any other length returns "".
                inputPsn.length == psnLength -> {
                    inputPsn
                }

                else -> {
                    ""
                }
            }
        }
    }
}
