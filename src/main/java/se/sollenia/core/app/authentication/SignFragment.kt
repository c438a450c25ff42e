/*
 * Shows a signing screen where the user types a six-character code for a displayed control code
 * and sum, then sends it through the activity's auth service. The control code and sum come from
 * the arguments in onCreate and are rendered into the header label by updateHeaderText. They are
 * replaced when otpCallback.onSignChallenge delivers a new challenge. The primary button and the
 * keyboard's send action both go through submitCode, which checks the length before calling
 * authenticate with the SIGN intent. The host must be a LockableActivity, since back handling and
 * submission both cast to it.
 */
package se.sollenia.core.app.authentication

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import a6.viewBinding
import navigation.WebViewCallbacks
import app.di.AppComponent
import app.ui.binding.LoginToolbarBinding
import javax.inject.Inject
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.util.AppliType
import se.sollenia.common.util.SigningTexts
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment.AuthIntent
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.ui.CodeInputView
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.OtpStatusData
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.ungdom.R
import vg.OtpCallback
import app.lorvevia.navigation.BuntNavigator
import app.dialog.MessageDialogFragment
import app.util.BaseFragment
import app.util.ViewUtils
import zl.resetAuthState

class SignFragment : BaseFragment(R.layout.fragment_sign), CodeInputView.Listener, WebViewCallbacks {

    companion object {
        /**
         * SignActivity reads the launching intent with these same keys and copies the values into
         * this fragment's arguments.
         */
        const val CONTROL_CODE = "controlCode"
        const val SIGNABLE_SUM = "signableSum"
    }

    @Inject
    lateinit var preferences: SebPreferences

    private val binding by viewBinding(FragmentSignBinding::bind)

    /** The screen's views (DispatchRunnable 16 raises the keyboard on the code field). */
    fun requireBinding(): FragmentSignBinding = binding

    /**
     * onCodeChanged sets this to whether the typed code is exactly six characters. submitCode
     * checks the length itself.
     */
    private var codeComplete: Boolean = false
    /**
     * Nullable because Bundle.getString and the challenge callback can both yield null.
     * updateHeaderText turns null into an empty string.
     */
    private var controlCode: String? = ""
    private var signableSum: String? = ""

    // Submits the code when the keyboard's send action is pressed
    private val onEditorActionListener = { _: View, actionId: Int, _: KeyEvent? ->
        when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                // submitCode needs the activity and the binding, so it runs only while the
                // fragment is added. Returning true marks the send action handled even when
                // nothing is submitted.
                if (isAdded()) {
                    submitCode()
                }
                true
            }

            else -> false
        }
    }

    private val otpCallback = object : OtpCallback {
        override fun onOtpStatus(
            otpText: String?,
            originalUsername: String?,
            cardIndex: String?,
            otpStatusData: OtpStatusData?,
        ) {
        }

        override fun onResetCode() {
            binding.loginButton.thirdView.setText("")
        }

        override fun onSignChallenge(
            ccText: String?,
            sumText: String?,
            exception: MasError?,
        ) {
            // An error dialog appears only when the activity can show dialogs. The new challenge
            // values are applied afterwards even when there is an error.
            if (exception != null) {
                val currentActivity = activity
                if (currentActivity is BuntNavigator.DialogNavigator) {
                    currentActivity.showErrorDialog(null, exception, null)
                }
            }
            controlCode = ccText
            signableSum = sumText
            updateHeaderText()
            // Rebuilds the options menu once the challenge has changed.
            requireActivity().invalidateOptionsMenu()
        }

        override fun onClearCode() {
            binding.loginButton.thirdView.clearInput()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
            }

            R.id.login_menu_information -> {
                MessageDialogFragment.newInstance(
                    getString(R.string.common_information),
                    getString(R.string.authentication_sign_digipass_info_dialog_body),
                    null,
                ).showForActivity(activity, "error_login_input")
            }
        }


        // Returns false for every item, including the home and information items handled above.
        return false
    }

    override fun onBackPressed(): Boolean {
        // The auth service is switched back to the SIGN intent, its callback is registered again,
        // and the refresh hook of any activity held by its callback runs. If there is no service,
        // only the state reset happens.
        val authService = (activity as LockableActivity).authServiceFragment
        authService?.let {
            it.intent = AuthIntent.SIGN
            it.registerMasCallback()
            val buntRefreshActivity = it.buntCallback.activity
            if (buntRefreshActivity != null) {
                buntRefreshActivity.onBuntRefresh()
            }
        }
        resetAuthState(activity)

        return true
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("sign")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val toolbar = binding.toolbar
        getAppCompatActivity()?.setSupportActionBar(toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)

        val primaryButton = binding.primaryButton
        primaryButton.setText(R.string.authentication_sign_button)
        primaryButton.setOnClickListener {
            submitCode()
        }

        updateHeaderText()

        // Registers for onCodeChanged, and starts from an empty code each time the view is
        // created.
        binding.loginButton.thirdView.listeners.add(this)
        binding.loginButton.thirdView.setText("")

        focusCodeInput()
        binding.loginButton.thirdView.editText.setOnEditorActionListener(onEditorActionListener)
    }

    override fun getStatusBarColor(): Int = R.color.status_bar

    private fun focusCodeInput() {
        binding.loginButton.thirdView.editText.requestFocus()
        // Showing the keyboard is posted to the view's queue, so it runs after the focus request
        // above has been handled.
        binding.loginButton.thirdView.post {
            ViewUtils.showKeyboard(binding.loginButton.thirdView.editText)
        }
    }

    private fun submitCode() {
        val authService = (activity as LockableActivity).authServiceFragment
        val otpText = binding.loginButton.thirdView.text
        // Example: a five-character entry shows the signature error dialog and sends nothing.
        // Exactly six characters go to authenticate, with an empty personal number and the code as
        // the password. A null auth service skips the call without any message.
        if (otpText.length != 6) {
            MessageDialogFragment.newInstance(
                getString(R.string.authentication_login_digipass_error_signature_title),
                getString(R.string.authentication_login_digipass_error_signature_body),
                null,
            ).showForActivity(activity, "error_login_input")
        } else {
            authService?.authenticate(
                personalNumber = "",
                password = otpText,
                authMethod = SebLoginMethod.digipass,
                authIntent = AuthIntent.SIGN,
                type = SebCustomerType.ungdom,
                callback = otpCallback,
            )
        }
    }

    override fun onDestroyView() {
        // Hides the keyboard opened by focusCodeInput before the views are torn down.
        ViewUtils.hideKeyboard(requireActivity())
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without the bundle that SignActivity
        // supplies.
        val bundle = requireArguments()

        controlCode = bundle.getString(CONTROL_CODE)
        signableSum = bundle.getString(SIGNABLE_SUM)
        (BaseApplication.getComponentFrom(requireContext()) as AppComponent).injectSignFragment(this)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.menu_login, menu)
        // Reuses the login menu but removes its home group. The information item id is handled in
        // onOptionsItemSelected.
        menu.removeGroup(R.id.menu_group_home)
    }

    override fun onCodeChanged(code: String) {
        // Example: "12345" gives false, "123456" gives true, and an empty string gives false.
        codeComplete = !TextUtils.isEmpty(code) && code.length == 6
    }

    private fun updateHeaderText() {
        // Spaces are stripped from both values before formatting, so "12 34" is passed as "1234".
        // Null values become empty strings.
        binding.loginButton.labelView.text = SigningTexts.getSigningText(
            requireContext(),
            AppliType.APPLI_3,
            controlCode.orEmpty().filterNot { it == ' ' },
            signableSum?.filterNot { it == ' ' } ?: "",
        )
    }
}
