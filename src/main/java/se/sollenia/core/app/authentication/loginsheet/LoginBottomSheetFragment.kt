/*
 * Shows the login choice sheet: a BankID row that starts authentication when the app is installed
 * and opens a store page otherwise, a Digipass row, an information link and engineering controls
 * for test logins. Dependencies come from the application component in onAttach, before onCreate
 * attaches the presenter, which then calls back through showToken, showLoginPrompt,
 * openBankIdLogin and openDigipassLogin. Logins go through the activity's AuthServiceFragment with
 * pendingIntent and the stored customer type. The engineering manager is built in onViewCreated
 * and drives dummyLogin and updateBankIdButtonState.
 */
package se.sollenia.core.app.authentication.loginsheet

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.lorvevia.navigation.NavigationArgs
import databinding.LoginDialogSheetBinding
import delegates.viewBinding
import engineering.EngineeringControlsManager
import app.di.AppComponent
import mvp.attach
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.isBankIdAppInstalled
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.ui.BaseBottomSheetFragment
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.ungdom.R
import java.util.Locale

class LoginBottomSheetFragment : BaseBottomSheetFragment(), LoginSheetView {

    private val binding by viewBinding(LoginDialogSheetBinding::bind)
    /**
     * Read from preferences on first use and then kept for the fragment's life, so onAttach must
     * have set preferences before this is first read.
     */
    private val customerType: SebCustomerType by lazy { preferences.customerType }
    /**
     * Cast once on first use, so the host activity must be a LockableActivity; a null result makes
     * the login calls below skip authentication.
     */
    private val authServiceFragment: AuthServiceFragment? by lazy { (activity as LockableActivity).authServiceFragment }
    lateinit var preferences: SebPreferences
    lateinit var presenter: LoginSheetPresenterContract
    lateinit var engineeringControlsManager: EngineeringControlsManager
    /**
     * Passed unchanged to the authentication calls below and to the information page.
     */
    var pendingIntent: Intent? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (BaseApplication.getComponentFrom(context) as AppComponent).let { component ->
            preferences = component.sebPreferences
            // Built here rather than in onCreate, because onCreate attaches the presenter straight
            // away.
            presenter = LoginSheetPresenter(component.sebPreferences, component.engineeringPreferences, component.authenticationRepository)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties the presenter to this view and to the fragment lifecycle, and saves its state in
        // the registry under the given key.
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        AnalyticsTracker.track("login-sheet")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.login_dialog_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created for each view, since it holds this binding's engineering layout; showToken and
        // showLoginPrompt throw if they run before this point.
        engineeringControlsManager = EngineeringControlsManager(
            binding.engineeringControlLayout.root,
            preferences,
            presenter,
            ::updateBankIdButtonState,
            ::dismiss,
            ::dummyLogin
        )
        // Checked once per view; the description and the fetch button reflect this result until
        // updateBankIdButtonState changes them.
        val bankIdInstalled = isBankIdAppInstalled(requireContext())
        binding.bankIdDescription.text = getString(if (bankIdInstalled) R.string.login_dialog_mbid_description else R.string.login_dialog_mbid_app_missing)
        binding.fetchBankIdButton.isVisible = !bankIdInstalled

        // The sheet is a dialog of its own (no navigation host): the information page opens over the activity's screen instead,
        // and shows the sheet again once left.
        binding.loginInformationButton.setOnClickListener {
            (requireActivity() as LockableActivity).navigateWithArgs(LoginInformationFragment().also { it.pendingIntent = pendingIntent }, NavigationArgs(null, false, 0))
            dismiss()
        }

        // Without the app installed, the row acts like the fetch button.
        binding.bankIdRow.setOnClickListener {
            if (bankIdInstalled) {
                presenter.onBankIdSelected()
            } else {
                openAppStore(requireContext())
            }
        }

        binding.digipassRow.setOnClickListener { presenter.onDigipassSelected() }

        binding.fetchBankIdButton.setOnClickListener { openAppStore(requireContext()) }
    }

    private fun updateBankIdButtonState(userId: String) {
        // A test user id counts as a way in, so userId "abc" with no app installed hides the fetch
        // button and shows the engineering description; an empty id falls back to the app check.
        val hideFetchButton = userId.isNotEmpty() || isBankIdAppInstalled(requireContext())
        binding.fetchBankIdButton.isVisible = !hideFetchButton
        binding.bankIdDescription.text = getString(
            when {
                userId.isNotEmpty() -> R.string.login_dialog_mbid_engineering_description
                isBankIdAppInstalled(requireContext()) -> R.string.login_dialog_mbid_description
                else -> R.string.login_dialog_mbid_app_missing
            }
        )
    }

    private fun dummyLogin(userId: String) {
        val navigator = LoginSheetNavigator(requireActivity())
        // Does nothing when there is no auth service, and the sheet is not dismissed here; the
        // manager receives dismiss separately.
        authServiceFragment?.let { authService ->
            val type = customerType
            val intent = pendingIntent
            authService.showProgressDialog(authService.getString(R.string.authentication_bankid_status_logging_in), false)
            // Stored as a BankID login even though the method passed is dummy.
            authService.preferences.lastLoginType = SebPreferences.LoginType.mbid
            authService.authenticateFromActivity(userId, null, SebLoginMethod.dummy, AuthServiceFragment.AuthIntent.LOGIN, type, intent, navigator)
        }
    }

    override fun showToken(label: String) {
        // Fails fast when the engineering controls have not been set up yet
        engineeringControlsManager
        // The check ignores case, so "Prod" or "PRODUCTION" count as production and hide the
        // test-user controls, while any other label shows them; views missing from the layout are
        // skipped.
        val isProd = label.startsWith("prod", true)

        binding.engineeringControlLayout.root.apply {
            findViewById<View>(R.id.userListPickerButton)?.isVisible = !isProd
            findViewById<View>(R.id.testUserEditTextTitle)?.isVisible = !isProd
            findViewById<View>(R.id.userIdEditText)?.isVisible = !isProd
            findViewById<View>(R.id.userIdClearButton)?.isVisible = !isProd
        }
    }

    override fun openBankIdLogin() {
        // Saved before authenticating; the sheet is dismissed after the call whether or not an
        // auth service exists.
        preferences.lastLoginType = SebPreferences.LoginType.mbid
        authServiceFragment?.authenticateFromActivity(null, null, SebLoginMethod.mbid, AuthServiceFragment.AuthIntent.LOGIN, customerType, pendingIntent, LoginSheetNavigator(requireActivity()))
        dismiss()
    }

    /** The Digipass login takes the pending intent, and the sheet closes (the row's click action). */
    override fun openDigipassLogin() = com.google.android.material.search.ScreenClickDispatcher(27, this).onClick(binding.digipassRow)

    override fun showLoginPrompt() {
        // Reveals the engineering controls section before checking that its manager exists.
        binding.engineeringControlLayout.root.visibility = View.VISIBLE
        // Fails fast when the engineering controls have not been set up yet
        engineeringControlsManager
    }

    companion object {
        fun openAppStore(context: Context) {
            // Only for one device brand is a second store tried: if that brand's gallery app
            // package is found, its page is used; a NameNotFoundException falls back to the Play
            // page for the BankID package, as all other brands do.
            val positiveInfoMessage: String = if (Build.BRAND.lowercase(Locale.getDefault()) == "huawei") {
                val packageManager = context.packageManager
                try {
                    packageManager.getPackageInfo(context.resources.getString(R.string.app_gallery_package_name), 0)
                    "https://appgallery.cloud.huawei.com/marketshare/app/C102128415"
                } catch (e: PackageManager.NameNotFoundException) {
                    "https://play.google.com/store/apps/details?id=" + context.resources.getString(R.string.bankid_package_name)
                }
            } else {
                "https://play.google.com/store/apps/details?id=" + context.resources.getString(R.string.bankid_package_name)
            }
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(positiveInfoMessage)
            }
            // Hands the URL to whichever installed app handles an ACTION_VIEW for it.
            context.startActivity(intent)
        }
    }
}
