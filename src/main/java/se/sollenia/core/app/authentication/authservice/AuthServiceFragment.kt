/*
 * Runs login, payment signing and BankID verification for its host activity, sitting between the
 * UI and the MAS adapter. authenticate stores the request, registers masCallback with the adapter,
 * shows the shared progress dialog and sends an AuthState.Login through handleState. handleState
 * hands each state to an injected use case for LOGIN and VERIFY_BANK_ID, or to the linked signing
 * flow for SIGN. Results come back through AuthCallback, which launches BankID, updates the dialog
 * and reports to preferences, analytics and the ResultCallback. The mbidRunning flag is set when a
 * BankID token arrives and cleared on result, completion or cancel; it makes onPause and onResume
 * stop and restart polling, and it survives recreation in the saved state.
 */
package se.sollenia.core.app.authentication.authservice

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.auth.ActionUseCase
import app.auth.ErrorClickListener
import app.auth.PollingUseCase
import app.auth.AuthServiceListener as ResultCallback
import app.lorvevia.navigation.BuntNavigator
import app.di.AppComponent
import app.dialog.MessageDialogFragment
import link.Link.DispatchUtils
import app.extensions.launchBankId
import app.extensions.getBaseApplication
import app.extensions.showMasError
import app.extensions.showSuccess
import events.AlertMessage
import materials.Session
import events.AlertEvent as LoginResult
import messages.BuntAccount
import app.http.StampedLabel
import app.util.DemoMode
import javax.inject.Inject
import ui.dialog.DemoDialogFragment
import se.sollenia.accounts.details.account.MultiDialogClickHandler
import se.sollenia.accounts.upcomingtransactions.viewmodel.WrongCodeClickHandler
import se.sollenia.analytics.trackers.LoginAnalytics
import se.sollenia.analytics.trackers.SignAnalytics
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.removeQrLayout
import se.sollenia.core.app.authentication.LoginEnvironmentRepository
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.payment.add.AddPaymentActivity
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.MasBuntCallbacks
import se.sollenia.model.mas.adapter.TransactionEventAdapter
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.adapter.model.SebMbidStatus
import se.sollenia.ungdom.R

class AuthServiceFragment : Fragment() {
    @Inject
    lateinit var sessionRecorder: StampedLabel

    @Inject
    lateinit var loginUseCase: ActionUseCase

    /**
     * This field and the next have the same type; handleState sends AbortPollingState to this one
     * and StopPollingState to the next.
     */
    @Inject
    lateinit var abortCredentialsPollingUseCase: PollingUseCase

    @Inject
    lateinit var stopCredentialsPollingUseCase: PollingUseCase

    @Inject
    lateinit var startCredentialsPollingUseCase: ActionUseCase

    @Inject
    lateinit var cancelMbidSignUseCase: ActionUseCase

    @Inject
    lateinit var preferences: SebPreferences

    @Inject
    lateinit var masAdapter: MasAdapter

    @Inject
    lateinit var getDigipassChallengeUseCase: ActionUseCase

    @Inject
    lateinit var engineeringSettingsHelper: LoginEnvironmentRepository

    @Inject
    lateinit var engineeringPreferences: EngineeringPreferences

    /**
     * Starts as unset until authenticate or a restored bundle sets it; authenticate throws
     * RuntimeException for unset or for any method it does not list.
     */
    private var authMethod: SebLoginMethod = SebLoginMethod.unset
    private var personalNumber: String? = null
    /**
     * registerMasCallback and unregisterMasCallback both branch on this value, so an unregister
     * undoes the matching register only if intent has not changed between the two calls.
     */
    internal var intent: AuthIntent = AuthIntent.LOGIN
    private var resultCallback: ResultCallback? = null
    /**
     * Counts failed LOGIN results other than cancel, verification needed and network unavailable;
     * onAuthResult resets it to 0 when it reaches 3.
     */
    internal var loginAttempts: Int = 0

    /**
     * True from onAutoStartTokenReceived until a result, a completion, a requestComplete status or
     * a user cancel; while true, onPause and onResume stop and restart polling.
     */
    private var mbidRunning: Boolean = false

    /** Whether a Mobile BankID login or signing is running. */
    val isMbidRunning: Boolean
        get() = mbidRunning
    /**
     * One instance for the fragment's lifetime, so linking and unlinking with the adapter always
     * refer to the same object.
     */
    internal val masCallback = AuthCallback()

    /** The signing flow linked to [masCallback], as the signing screen reads it (buntCallback.activity). */
    val buntCallback: BuntCallback get() = BuntCallback(masCallback.getOpposite())

    /** [activity] is the signing flow (the bunt that is signed) linked to the callback, if any. */
    class BuntCallback(val activity: MasBuntCallbacks?)

    private var loginFlowActive = true
    /**
     * When true, hideProgressDialog swaps the dialog to the cancelling message instead of
     * dismissing it, then clears the flag.
     */
    private var cancelPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (BaseApplication.getComponentFrom(requireContext()) as AppComponent).injectAuthServiceFragment(this)
        engineeringSettingsHelper.apply {
            // Reset the cached environment list before selecting the environment
            environments = null
            // Indexes the freshly loaded list with the stored index, so an index past the end of
            // the list throws IndexOutOfBoundsException here.
            setEnvironment(loadEnvironments()[engineeringPreferences.environmentIndex])
        }

        // On recreation, state comes back under the keys that onSaveInstanceState writes; on a
        // fresh create nothing is registered until authenticate runs.
        if (savedInstanceState != null) {
            // Enums are restored by ordinal, so reordering AuthIntent or SebLoginMethod constants
            // changes what a saved bundle restores to; a missing key reads 0 and gives the first
            // constant.
            intent = AuthIntent.values()[savedInstanceState.getInt("authIntent")]
            authMethod = SebLoginMethod.values()[savedInstanceState.getInt("authMethod")]
            personalNumber = savedInstanceState.getString("psn", null)
            loginAttempts = savedInstanceState.getInt("loginAttempts", 0)
            mbidRunning = savedInstanceState.getBoolean("mbidRunning", false)

            // Re-links masCallback for the restored intent so adapter events reach this new
            // instance; resultCallback is not saved and stays null until setResultCallback is
            // called.
            registerMasCallback()
        }
    }

    /**
     * Saves the flow state that onCreate reads back; the ResultCallback and the dialog are not
     * part of it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putInt("authIntent", intent.ordinal)
            putInt("authMethod", authMethod.ordinal)
            putString("psn", personalNumber)
            putInt("loginAttempts", loginAttempts)
            putBoolean("mbidRunning", mbidRunning)
        }
    }

    override fun onResume() {
        super.onResume()

        // Restarts polling for a BankID run left in progress; for SIGN, handleState turns this
        // into onBuntPause on the linked flow instead.
        if (mbidRunning) {
            handleState(AuthState.StartPollingState)
        }
    }

    /**
     * A progress dialog that outlived recreation still holds a CancelListener bound to the old
     * fragment, so a new one is attached to route cancels here.
     */
    override fun onStart() {
        super.onStart()
        val fragmentManager = activity?.supportFragmentManager ?: return
        val progressDialog = fragmentManager.findFragmentByTag(AUTH_PROGRESS_TAG)
        if (progressDialog != null && progressDialog is DemoDialogFragment) {
            progressDialog.cancelListener = CancelListener()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unlinks on destroy so the adapter stops calling into a destroyed fragment.
        unregisterMasCallback()
    }

    override fun onPause() {
        super.onPause()

        // Stops polling while the fragment is not in the foreground; onResume restarts it if the
        // run is still active.
        if (mbidRunning) {
            handleState(AuthState.StopPollingState)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 234 is the request code passed to launchBankId in onAutoStartTokenReceived, so this runs
        // on return from the BankID app.
        if (requestCode == 234) {
            getBaseApplication().appLockState = BaseApplication.AppLockState.Ignored

            // Only while the BankID run is still active does the dialog switch to the in-app
            // message, and it is not cancelable at this step.
            if (mbidRunning) {
                showProgressDialog(getString(R.string.authentication_bankid_status_authenticate_in_app), false)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun authenticate(
        personalNumber: String?,
        password: String?,
        authMethod: SebLoginMethod,
        authIntent: AuthIntent,
        type: SebCustomerType,
        callback: ResultCallback?
    ) {
        // Reposts the whole call to the current thread's looper until the fragment is resumed,
        // with no limit on retries, so nothing below runs while it is paused.
        if (!isResumed) {
            Handler().post(Runnable {
                authenticate(personalNumber, password, authMethod, authIntent, type, callback)
            })
            return
        }

        // Fields are stored before registerMasCallback because registration reads intent to choose
        // the adapter target.
        this.personalNumber = personalNumber
        this.intent = authIntent
        this.authMethod = authMethod
        this.resultCallback = callback
        registerMasCallback()
        // Demo mode sets a global demo flag and logs in as digipass with the demo personal number
        // and a fixed password; the caller's personalNumber, password and method are not sent,
        // only type is kept.
        if (DemoMode.isEnabled()) {
            kotlinx.coroutines.internal.AppHelpers.demoMode = true

            val demoPersonalNumber = DemoMode.getDemoPersonalNumber(requireContext())

            val msg = getString(R.string.authentication_bankid_status_logging_in)
            showProgressDialog(msg, false)

            handleState(
                AuthState.Login(
                    demoPersonalNumber,
                    "123456",
                    SebLoginMethod.digipass,
                    type
                )
            )

            return
        }

        // Analytics label: only mbid counts as "bankid"; every other method, the verification ones
        // included, is reported as "digipass".
        val method = if (this.authMethod == SebLoginMethod.mbid) {
            "bankid"
        } else {
            "digipass"
        }

        if (authIntent == AuthIntent.LOGIN) {
            loginFlowActive = true
            // Stamps the session recorder with a placeholder user before any login result exists.
            if (engineeringPreferences.sessionRecordingEnabled) {
                sessionRecorder.stamp("no_user")
            }
        } else if (authIntent == AuthIntent.SIGN) {
            // The signing source label depends on whether the host is AddPaymentActivity.
            val via = if (activity is AddPaymentActivity) "bunt-preview" else "bunt"
            SignAnalytics.trackSigningStarted(method, via)
        }

        // Picks the dialog and analytics for each method: digipass and mbidDpVerification show a
        // non-cancelable verifying dialog, while mbid shows a cancelable launching dialog so the
        // user can abort while the BankID app is open.
        when (authMethod) {
            SebLoginMethod.digipass, SebLoginMethod.mbidDpVerification -> when (authIntent) {
                AuthIntent.VERIFY_BANK_ID ->
                    AnalyticsTracker.trackEvent(
                        "BankID Verification Started",
                        "bankid verification",
                        hashMapOf("method" to "digipass")
                    )
                else -> {
                }
            }
                .also { showProgressDialog(getString(R.string.authentication_progress_dialog_status_verifying_signature), false) }
            SebLoginMethod.mbid -> when (authIntent) {
                // Verification through mbid is rejected before any login is sent, although
                // masCallback is already registered at this point.
                AuthIntent.VERIFY_BANK_ID -> throw IllegalArgumentException("Invalid login type")
                else -> Unit
            }.also { showProgressDialog(getString(R.string.authentication_bankid_status_launching_app), true) }
            // SMS verification only tracks the start event and shows no progress dialog here.
            SebLoginMethod.mbidOtpVerification ->
                AnalyticsTracker.trackEvent(
                    "BankID Verification Started",
                    "bankid verification",
                    hashMapOf("method" to "sms")
                )
            // dummy goes straight to login with no dialog or analytics.
            SebLoginMethod.dummy -> {
            }
            else -> throw RuntimeException("Invalid auth method")
        }

        // For LOGIN and VERIFY_BANK_ID this starts the repository login; for SIGN it becomes a
        // BuntAccount handed to the linked signing flow.
        handleState(AuthState.Login(personalNumber, password, authMethod, type))
    }

    fun showError(error: MasError, listener: DialogInterface.OnClickListener?) {
        activity.showMasError(null, error, listener)
    }

    /**
     * Acts only when a tagged dialog exists: it either switches the dialog to cancelling or
     * dismisses it, and then unregisters masCallback. With no dialog present, the callback stays
     * registered. The QR layout is removed in both cases.
     */
    fun hideProgressDialog() {
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.findFragmentByTag(AUTH_PROGRESS_TAG)?.let { dialogFragment ->
            if (cancelPending) {
                showProgressDialog(getString(R.string.authentication_bankid_status_cancelling), false)
                cancelPending = false
            } else {
                (dialogFragment as? DemoDialogFragment)?.dismissDialog()
            }
            unregisterMasCallback()
        }
        removeQrLayout()
    }

    /**
     * Starts nextActivity first when the host is a BuntNavigator; if that takes this fragment out
     * of the resumed state, authenticate defers the login until it resumes.
     */
    fun authenticateFromActivity(
        personalNumber: String?,
        password: String?,
        authMethod: SebLoginMethod,
        authIntent: AuthIntent,
        type: SebCustomerType,
        nextActivity: Intent?,
        callback: ResultCallback?
    ) {
        (activity as? BuntNavigator)?.startActivityForIntent(nextActivity)
        authenticate(personalNumber, password, authMethod, authIntent, type, callback)
    }

    /**
     * Keeps at most one dialog under AUTH_PROGRESS_TAG: an existing dialog is updated only while
     * it is visible, otherwise a new one is created, with a signing style when intent is SIGN.
     * Nothing happens when there is no host activity.
     */
    fun showProgressDialog(message: String, cancelable: Boolean) {
        val fragmentManager = activity?.supportFragmentManager ?: return
        val currentDialog = fragmentManager.findFragmentByTag(AUTH_PROGRESS_TAG)
        if (currentDialog != null) {
            (currentDialog as? DemoDialogFragment)?.let { dialog ->
                if (dialog.isVisible) {
                    dialog.setCancelable(cancelable)
                    dialog.setMessage(message)
                    // Each update attaches a new CancelListener, so a reused dialog always cancels
                    // through this fragment.
                    dialog.cancelListener = CancelListener()
                }
            }
        } else {
            val progressDialog = DemoDialogFragment.ProgressDialogFactory.create(
                message,
                cancelable,
                intent == AuthIntent.SIGN
            )
            progressDialog.showDialog(progressDialog.activity, fragmentManager, AUTH_PROGRESS_TAG)

            progressDialog.cancelListener = CancelListener()
        }
    }

    /** Makes [callback] the one that hears of the flow's results. */
    fun setResultCallback(callback: ResultCallback?) {
        resultCallback = callback
    }

    /**
     * LOGIN and VERIFY_BANK_ID link masCallback as the error notifier's opposite; SIGN sets it as
     * the navigator's auth listener. That link is what getOpposite later reads.
     */
    fun registerMasCallback() {
        when (intent) {
            AuthIntent.LOGIN,
            AuthIntent.VERIFY_BANK_ID ->
                masAdapter.errorNotifier.linkOpposite(masCallback, true)
            AuthIntent.SIGN ->
                masAdapter.navigator.setAuthListener(masCallback)
        }
    }

    /**
     * Undoes the registration that matches the current intent; it is called from
     * hideProgressDialog and onDestroy.
     */
    fun unregisterMasCallback() {
        when (intent) {
            AuthIntent.LOGIN,
            AuthIntent.VERIFY_BANK_ID ->
                DispatchUtils.unlink(masAdapter.errorNotifier)
            AuthIntent.SIGN ->
                masAdapter.navigator.setAuthListener(null)
        }
    }

    /**
     * Routes each state by intent. LOGIN and VERIFY_BANK_ID run the injected use cases. SIGN
     * forwards to the linked signing flow, and nothing happens if no flow is linked. A SIGN Login
     * passes only password, method and type, dropping the username.
     */
    fun handleState(state: AuthState) {
        when (intent) {
            AuthIntent.LOGIN,
            AuthIntent.VERIFY_BANK_ID -> {
                when (state) {
                    is AuthState.Login -> loginUseCase.repository.login(
                        state.username ?: "",
                        state.password ?: "",
                        state.authMethod,
                        state.type
                    )
                    AuthState.StartPollingState -> startCredentialsPollingUseCase.execute()
                    AuthState.StopPollingState -> stopCredentialsPollingUseCase.execute()
                    AuthState.AbortPollingState -> abortCredentialsPollingUseCase.execute()
                    AuthState.CancelMbidSignState -> cancelMbidSignUseCase.execute()
                    AuthState.GetDigipassChallengeState -> getDigipassChallengeUseCase.execute()
                }
            }
            AuthIntent.SIGN -> {
                when (state) {
                    is AuthState.Login -> {
                        masCallback.getOpposite()?.onBuntAccount(
                            BuntAccount(state.password, state.authMethod, state.type)
                        )
                    }
                    AuthState.StartPollingState -> {
                        masCallback.getOpposite()?.onBuntPause()
                    }
                    AuthState.StopPollingState -> {
                        masCallback.getOpposite()?.onBuntStop()
                    }
                    AuthState.AbortPollingState -> {
                        masCallback.getOpposite()?.onBuntResume()
                    }
                    AuthState.CancelMbidSignState -> {
                        masCallback.getOpposite()?.onBuntIdle()
                    }
                    AuthState.GetDigipassChallengeState -> {
                        masCallback.getOpposite()?.onBuntStatus()
                    }
                }
            }
        }
    }

    /**
     * Receives adapter events for the current flow and turns them into dialog changes, preference
     * writes, analytics and ResultCallback calls.
     */
    inner class AuthCallback : TransactionEventAdapter() {
        override fun onAuthResult(result: LoginResult) {
            // Cleared first, so any later onPause or onResume no longer drives polling for this
            // run.
            mbidRunning = false

            // This may also unregister masCallback, which is why the digipass branch below
            // registers it again.
            hideProgressDialog()

            val personnummer = result.personalNumber
            val password = result.password

            result.error?.let {
                // Verification needed outside a verification flow goes to the callback with a
                // prompt dialog and returns early, skipping failure counting, error dialogs and
                // analytics.
                if (it.errorCode == MasErrorCode.mbidVerificationNeeded && intent != AuthIntent.VERIFY_BANK_ID) {
                    resultCallback?.onVerificationRequired(result.targetCustType, personnummer, password, result.extra)
                    val dialog = MessageDialogFragment.newInstance(
                        getString(R.string.authentication_verify_bankid_dialog_title),
                        getString(R.string.authentication_verify_bankid_dialog_body),
                        null
                    )
                    dialog.showForActivity(requireActivity(), "mbid_verification_dialog")
                    return
                }

                // A user cancel ends silently: no failure callback, no count, no dialog.
                if (it.errorCode == MasErrorCode.cancelledByUser) {
                    return
                }

                // A missing network is not counted as a failed attempt and does not call
                // onLoginFailed.
                if (it.errorCode != MasErrorCode.networkUnavailable) {
                    resultCallback?.let { callback ->
                        if (authMethod == SebLoginMethod.digipass && !mbidRunning) {
                            // Re-register and request a new Digipass challenge before reporting the failure
                            registerMasCallback()
                            resultCallback = callback
                            // For digipass, a new challenge is requested before the failure is
                            // reported, and the linked signing flow is told to update its status.
                            handleState(AuthState.GetDigipassChallengeState)
                            masCallback.getOpposite()?.onBuntStatus()
                        }
                        // Called for every counted error, after the digipass challenge request
                        // when that branch ran.
                        callback.onLoginFailed()
                    }
                    // Only LOGIN failures count toward the three-attempt limit.
                    if (intent == AuthIntent.LOGIN) {
                        loginAttempts++
                    }
                }

                when (intent) {
                    AuthIntent.LOGIN -> {
                        // The int passed to ErrorClickListener selects its behaviour; this value
                        // is reused by most branches below.
                        val clickListener = ErrorClickListener(this@AuthServiceFragment, 0)
                        if (it.errorCode != null) {
                            when (it.errorCode) {
                                // These codes and the eligibility ones also hide the host's
                                // progress. mbidTemporarilyBlocked, displayableMessage and
                                // networkUnavailable show their error but leave it in place.
                                MasErrorCode.systemError, MasErrorCode.gatewayError, MasErrorCode.discontinuedAppVersion -> {
                                    (activity as? BuntNavigator)?.hideProgress()
                                    showError(it, clickListener)
                                }
                                MasErrorCode.ikpNotEligible -> {
                                    (activity as? BuntNavigator)?.hideProgress()
                                    showError(it, clickListener)
                                }
                                MasErrorCode.mbidTemporarilyBlocked, MasErrorCode.displayableMessage -> {
                                    showError(it, clickListener)
                                }
                                MasErrorCode.ikfNotEligible -> {
                                    (activity as? BuntNavigator)?.hideProgress()
                                    showError(it, ErrorClickListener(this@AuthServiceFragment, 1))
                                }
                                MasErrorCode.networkUnavailable -> {
                                    showError(it, null)
                                }
                                else -> {
                                    // Any other code, and a null code below, gets the generic
                                    // login error dialog.
                                    showLoginError(clickListener)
                                }
                            }
                        } else {
                            showLoginError(clickListener)
                        }

                        // Example: a third counted LOGIN failure brings loginAttempts to 3, so it
                        // resets to 0, clears the cached personal number with an empty string and
                        // reports the limit to the callback.
                        if (loginAttempts == 3) {
                            loginAttempts = 0
                            preferences.setCachedPsn("")
                            resultCallback?.onLoginAttemptsExceeded()
                        }
                    }
                    // Digipass-style methods, or any network error, go to the detailed chain
                    // below; any other method, in practice mbid, falls to the final else.
                    AuthIntent.VERIFY_BANK_ID, AuthIntent.SIGN -> {
                        when {
                            authMethod == SebLoginMethod.digipass ||
                                authMethod == SebLoginMethod.mbidDpVerification ||
                                authMethod == SebLoginMethod.mbidOtpVerification ||
                                it.errorCode == MasErrorCode.networkUnavailable -> when {
                                // Checks run in order and the first match wins, so the specific
                                // codes are tested before the general non-network case.
                                it.errorCode == MasErrorCode.mbidVerificationError -> {
                                    showError(it, null)
                                    (activity as? BuntNavigator)?.hideProgress()
                                }
                                it.errorCode == MasErrorCode.otpVerificationOutOfAttempts -> {
                                    MessageDialogFragment.newInstanceWithPositiveButton(
                                        getString(R.string.otp_error_dialog_too_many_verification_attempts_title),
                                        getString(R.string.otp_error_dialog_too_many_verification_attempts_body),
                                        getString(R.string.logout),
                                        MultiDialogClickHandler(5, this@AuthServiceFragment)
                                    ).apply {
                                        isCancelable = false
                                    }.showForActivity(requireActivity(), "mbid_verification_dialog")
                                }
                                it.errorCode == MasErrorCode.otpWrongCode -> {
                                    MessageDialogFragment.newInstanceWithDismissListener(
                                        getString(R.string.otp_error_dialog_wrong_code_title),
                                        getString(R.string.otp_error_dialog_wrong_code_body),
                                        WrongCodeClickHandler(1, this@AuthServiceFragment)
                                    ).showForActivity(activity, "mbid_verification_dialog")
                                    resultCallback?.onLoginFailed()
                                }
                                it.errorCode == MasErrorCode.mbidVerificationNeeded -> {
                                    MessageDialogFragment.newInstance(
                                        getString(R.string.authentication_verify_digipass_error_dialog_wrong_signature_title),
                                        getString(R.string.authentication_verify_digipass_error_dialog_wrong_signature_body),
                                        null
                                    ).showForActivity(activity, "mbid_verification_dialog")
                                    resultCallback?.onLoginError(personnummer, password, it)
                                }
                                // Any remaining non-network code goes to onLoginError only when a
                                // callback and both credentials are present; otherwise just the
                                // host progress is hidden.
                                it.errorCode != MasErrorCode.networkUnavailable -> {
                                    val callback = resultCallback
                                    if (callback != null && personnummer != null && password != null) {
                                        callback.onLoginError(personnummer, password, it)
                                    } else {
                                        (activity as? BuntNavigator)?.hideProgress()
                                    }
                                }
                                else -> {
                                    // Only networkUnavailable reaches this branch.
                                    showError(it, null)
                                    if (it.errorCode != MasErrorCode.networkUnavailable && intent != AuthIntent.SIGN) {
                                        (activity as? BuntNavigator)?.hideProgress()
                                    }
                                }
                            }
                            else -> {
                                showError(it, null)
                                // After an mbid error, the host's progress stays visible only when
                                // signing.
                                if (intent != AuthIntent.SIGN || authMethod != SebLoginMethod.mbid) {
                                    (activity as? BuntNavigator)?.hideProgress()
                                }
                            }
                        }
                    }
                }

                // Failure analytics run only for verification flows, with the error code as text,
                // or empty when null; the early returns above skip them.
                val errorCode = it.errorCode?.toString() ?: ""
                when (intent) {
                    AuthIntent.VERIFY_BANK_ID -> {
                        when (authMethod) {
                            SebLoginMethod.mbidOtpVerification -> AnalyticsTracker.trackEvent(
                                "BankID Verification Failed",
                                "bankid verification",
                                hashMapOf("method" to "sms", "error" to errorCode)
                            )
                            SebLoginMethod.mbidDpVerification -> AnalyticsTracker.trackEvent(
                                "BankID Verification Failed",
                                "bankid verification",
                                hashMapOf("method" to "digipass", "error" to errorCode)
                            )
                            else -> {
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        /**
         * Records the customer type as ungdom whatever type was passed in, then clears mbidRunning
         * and stores the login type and analytics for each method and intent.
         */
        override fun onAuthCompleted(appConfig: Session?) {
            val type = if (authMethod == SebLoginMethod.mbid) {
                "bankid"
            } else {
                "digipass"
            }

            preferences.apply {
                lastLoginCustomerTypePref = SebCustomerType.ungdom.ordinal
            }

            mbidRunning = false
            when (authMethod) {
                SebLoginMethod.digipass, SebLoginMethod.mbidDpVerification -> {
                    when (intent) {
                        AuthIntent.LOGIN -> {
                            preferences.apply {
                                // The non-empty check makes the !! below non-null; the personal
                                // number is cached only when caching is enabled.
                                if (isCachePsnEnabled() && !personalNumber.isNullOrEmpty()) {
                                    setCachedPsn(personalNumber!!)
                                }
                                lastLoginType = SebPreferences.LoginType.digipass
                            }
                            LoginAnalytics.trackLoginCompleted(type, personalNumber, appConfig)
                        }
                        AuthIntent.VERIFY_BANK_ID -> {
                            // A digipass-based BankID verification is stored and tracked as a
                            // BankID login.
                            preferences.lastLoginType = SebPreferences.LoginType.mbid
                            AnalyticsTracker.trackEvent(
                                "BankID Verification Completed",
                                "bankid verification",
                                hashMapOf("method" to "digipass")
                            )
                            LoginAnalytics.trackLoginCompleted("bankid", personalNumber, appConfig)
                        }
                        else -> {
                        }
                    }
                }
                SebLoginMethod.mbid -> when (intent) {
                    AuthIntent.LOGIN -> {
                        preferences.lastLoginType = SebPreferences.LoginType.mbid
                        // A BankID login also marks the Digipass hint as seen.
                        preferences.markDigipassAppli2HintSeen()
                        LoginAnalytics.trackLoginCompleted(type, personalNumber, appConfig)
                    }
                    else -> {
                    }
                }
                // SMS verification is recorded the same way for every intent.
                SebLoginMethod.mbidOtpVerification -> {
                    preferences.lastLoginType = SebPreferences.LoginType.mbid
                    AnalyticsTracker.trackEvent(
                        "BankID Verification Completed",
                        "bankid verification",
                        hashMapOf("method" to "sms")
                    )
                    LoginAnalytics.trackLoginCompleted("bankid", personalNumber, appConfig)
                }
                else -> {
                }
            }

            // Signing keeps its dialog open; only a digipass signature shows success here, so an
            // mbid signature shows neither.
            if (intent != AuthIntent.SIGN) {
                hideProgressDialog()
            }

            if (intent == AuthIntent.SIGN) {
                if (authMethod == SebLoginMethod.digipass) {
                    requireActivity().showSuccess()
                }
            }
        }

        override fun onDigipassChallengeReceived(alert: AlertMessage) {
            // The Digipass challenge: its code and reference, or the error that stopped it.
            resultCallback?.onChallengeReceived(alert.username, alert.password, alert.error)
        }

        /**
         * A cancel hides the dialog only when no BankID run is active.
         */
        override fun onRequestCancelled() {
            if (!mbidRunning) {
                hideProgressDialog()
            }
        }

        override fun onAutoStartTokenReceived(autoStartToken: String?) {
            // Request code 234 matches onActivityResult. When the app opens, this fragment pauses,
            // and on return onResume starts polling because mbidRunning is now true.
            mbidRunning = true
            val appLaunched = launchBankId(234, this@AuthServiceFragment, autoStartToken)

            if (!appLaunched) {
                // If the BankID app could not be launched, the fragment does not go through that
                // pause and resume, so polling starts here and the dialog asks the user to open
                // the app.
                handleState(AuthState.StartPollingState)
            }

            if (appLaunched) {
                showProgressDialog(getString(R.string.authentication_bankid_status_launching_app), true)
            } else {
                showProgressDialog(getString(R.string.authentication_bankid_status_open_app_youth), true)
            }
        }

        override fun onMbidStatusReceived(event: androidx.appcompat.widget.BackendResult?) {
            // A null event throws NullPointerException here.
            val error = event!!.error()
            // On error, the dialog is hidden and the error is shown for LOGIN and SIGN only;
            // VERIFY_BANK_ID shows nothing.
            if (error != null) {
                hideProgressDialog()

                when (intent) {
                    AuthIntent.LOGIN -> showLoginError(null)
                    AuthIntent.SIGN -> showError(event.error() as MasError, null)
                    else -> {
                    }
                }
                return
            }
            // Each status replaces the cancelable dialog message; requestComplete also clears
            // mbidRunning so polling stops being restarted, and a null or unlisted status throws.
            when (event.second as SebMbidStatus?) {
                SebMbidStatus.unknown ->
                    showProgressDialog(getString(R.string.authentication_bankid_status_unknown), true)
                SebMbidStatus.appIsNotStarted ->
                    showProgressDialog(getString(R.string.authentication_bankid_status_open_app_youth), true)
                SebMbidStatus.appHasReceivedRequest ->
                    showProgressDialog(getString(R.string.authentication_bankid_status_authenticate_in_app), true)
                SebMbidStatus.verified ->
                    showProgressDialog(getString(R.string.authentication_bankid_status_verified), true)
                SebMbidStatus.requestComplete -> {
                    showProgressDialog(getString(R.string.authentication_bankid_status_logging_in), true)
                    mbidRunning = false
                }
                else -> throw RuntimeException("Invalid Mbid Status")
            }
        }

        /**
         * Shows the generic login failure dialog under the tag "error_login".
         */
        fun showLoginError(listener: DialogInterface.OnClickListener?) {
            MessageDialogFragment.newInstance(
                resources.getString(R.string.authentication_login_error_generic_title),
                resources.getString(R.string.authentication_login_error_generic_body),
                listener
            ).showForActivity(activity, "error_login")
        }
    }

    inner class CancelListener : DialogInterface.OnCancelListener {
        /**
         * Order: show cancelling, cancel the BankID sign, clear mbidRunning so onResume will not
         * restart polling, then abort polling. In SIGN the two states become onBuntIdle and
         * onBuntResume on the linked flow.
         */
        override fun onCancel(dialog: DialogInterface) {
            showProgressDialog(getString(R.string.authentication_bankid_status_cancelling), false)
            handleState(AuthState.CancelMbidSignState)
            mbidRunning = false
            handleState(AuthState.AbortPollingState)
        }
    }

    companion object {

        const val UNSET = 0

        /**
         * One tag serves every find and show, which keeps at most one auth progress dialog per
         * fragment manager.
         */
        private const val AUTH_PROGRESS_TAG = "auth_progress_dialog"
    }

    /**
     * Saved by ordinal in onSaveInstanceState, so the order of constants is part of the saved
     * state.
     */
    enum class AuthIntent {
        LOGIN,
        SIGN,
        VERIFY_BANK_ID
    }

    /**
     * handleState handles every subclass for each intent, so a new subclass must be added to both
     * of its when blocks.
     */
    sealed class AuthState {
        /**
         * authenticate fills username with the personal number; for SIGN it is not forwarded.
         */
        data class Login(
            val username: String?,
            val password: String?,
            val authMethod: SebLoginMethod,
            val type: SebCustomerType
        ) : AuthState()
        object StartPollingState : AuthState()
        object StopPollingState : AuthState()
        object AbortPollingState : AuthState()
        object CancelMbidSignState : AuthState()
        object GetDigipassChallengeState : AuthState()
    }
}
