/*
 * Base screen where the user enters an 8-character SMS code, either typed, pasted with a long
 * press, or filled from an SMS through the SMS User Consent API; subclasses decide what submitCode
 * does with it. While the fragment is resumed it listens for SMS_RETRIEVED_ACTION broadcasts, and
 * a successful one starts the consent activity with request code 20. onActivityResult then pulls
 * the code out of the returned message with extractOtpCode and writes it into the input with the
 * snack-bar animation. Within this class, submitCode is reached only through validateAndSubmit,
 * which the keyboard action, the button, the long press and deleteEnrollment all call.
 */
package se.sollenia.core.app.otp.verify

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.melsanor.apputils.appcompat.ui.Interpolators
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.ui.binding.OtpInputBinding
import app.dialog.MessageDialogFragment
import logging.Logger
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.ui.CodeInputView
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.Formats
import viewbinding.viewBinding

abstract class BaseVerifyOtpFragment : BaseFragment(R.layout.fragment_verify_sms_otp), CodeInputView.OnCodeEnteredListener {

    open val binding: OtpInputBinding by viewBinding(OtpInputBinding::bind)
    /**
     * Read from the "phoneNumber" argument in onCreate, which runs before onViewCreated formats
     * it; null when that argument is missing.
     */
    internal var phoneNumber: String? = null

    inner class SmsRetrieverReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                // A broadcast without a status is skipped entirely, and status codes other than
                // SUCCESS and TIMEOUT are ignored.
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
                smsRetrieverStatus?.statusCode?.let {
                    when (it) {
                        CommonStatusCodes.SUCCESS -> {
                            val consentIntent = extras?.getParcelable<Intent?>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            try {
                                // Result is handled in onActivityResult with request code 20
                                startActivityForResult(consentIntent!!, 20)
                            } catch (e: ActivityNotFoundException) {
                                Logger.info( "ActivityNotFoundException when trying to start SMS Consent Intent")
                            }
                        }
                        CommonStatusCodes.TIMEOUT -> Logger.info("SMS timeout error")
                    }
                }
            }
        }
    }

    /**
     * A single receiver instance per fragment, so onPause unregisters the same object that
     * onResume registered.
     */
    private val smsReceiver: SmsRetrieverReceiver = SmsRetrieverReceiver()

    override fun getStatusBarColor(): Int {
        return R.color.status_bar
    }

    abstract fun submitCode(code: String)

    companion object {
        fun animateInView(fragment: BaseVerifyOtpFragment) {
            // The text starts offset downward by its own height and made visible, then animates
            // back to translation 0 over 300 ms with TranslateRunnable as its end action.
            val textHeight = fragment.binding.snackBarText.height.toFloat()
            fragment.binding.snackBarText.apply {
                setTranslationY(textHeight)
                setVisibility(View.VISIBLE)
                animate().translationY(0f).setDuration(300).setInterpolator(Interpolators.DEFAULT).withEndAction(
                    TranslateRunnable(this, textHeight)
                )
            }
        }

        // Returns the first 8-digit token found in the message
        fun extractOtpCode(message: String): String? {
            if (!TextUtils.isEmpty(message)) {
                // Splits on each run of characters that are neither digits nor '$', so tokens are
                // digit runs that may contain '$'. Example: "Code: 12345678." gives ["",
                // "12345678", ""], the trailing empty token is dropped and "12345678" is returned.
                // A 6- or 9-digit run is skipped, and an empty message returns null.
                val otpRegex = "[^\\d$]+"
                val tokens = message.split(otpRegex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (token in tokens) {
                    if (token.length == 8) {
                        return token
                    }
                }
            }
            return null
        }
    }

    /** True when the entered code has the 8 characters an SMS code has (the rule validateAndSubmit applies). */
    internal fun canSubmit(): Boolean = binding.codeInput.text.toString().length == 8

    internal fun validateAndSubmit() {
        val code = binding.codeInput.text.toString()
        // Only exactly 8 characters are submitted; any other length, including an empty field,
        // shows the wrong-length dialog tagged "verify_otp_dialog" instead.
        if (!TextUtils.isEmpty(code) && code.length == 8) {
            submitCode(code)
        } else {
            val fragment = MessageDialogFragment.newInstance(
                getString(R.string.otp_error_dialog_wrong_code_title),
                getString(R.string.otp_error_dialog_wrong_code_length_body),
                null
            )
            fragment.showForActivity(activity, "verify_otp_dialog")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getActionBar()?.setTitle(R.string.fragment_verify_sms_otp_title)
        val formattedPhoneNumber = Formats.formatCardNumber(phoneNumber)
        binding.snackBarText.visibility = View.GONE
        binding.loginButton.labelView.setText(R.string.authentication_verify_button)
        // The keyboard's editor action submits and returns true so that the action counts as
        // handled.
        binding.codeInput.setOnEditorActionListener { _, _, _ ->
            validateAndSubmit()
            true
        }
        binding.codeInput.codeEnteredListeners.add(this)
        binding.codeInput.setText("")
        binding.infoText.text = formattedPhoneNumber
        binding.codeInput.setOnLongClickListener {
            // A long press resubmits an entry that is already 8 characters; otherwise it takes the
            // text of the first clipboard item. Pasting "1234" therefore fills the field and then
            // shows the wrong-length dialog.
            val text = binding.codeInput.text.toString()
            if (!TextUtils.isEmpty(text) && text.length == 8) {
                text
            } else {
                val clipboardService = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
                val clipData = if (clipboardService?.hasPrimaryClip() == true) clipboardService.primaryClip else null
                if (clipData != null && clipData.itemCount > 0) {
                    clipData.getItemAt(0).text?.toString()
                } else {
                    null
                }
            }?.let {
                binding.codeInput.setText(it)
                validateAndSubmit()
            }
            // Returning false leaves the long press unconsumed, so the view's default long-press
            // handling still runs.
            false
        }
        binding.loginButton.rootView.setOnClickListener { validateAndSubmit() }
    }

    /** Follow-up of the paste-code dialog (DialogClickListener kind 3): fills in the code and submits it as a paste does. */
    fun deleteEnrollment(code: String?) {
        code?.let {
            binding.codeInput.setText(it)
            validateAndSubmit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        phoneNumber = arguments?.getString("phoneNumber")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_login, menu)
        menu.removeGroup(R.id.menu_group_home)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.login_menu_information) {
            val fragment = MessageDialogFragment()
            val args = Bundle()
            args.putString("title", null)
            args.putInt("resourceId", R.layout.dialog_otp_info)
            fragment.arguments = args
            fragment.showForActivity(activity, "verify_otp_dialog")
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden and the receiver unregistered on every pause, pairing with the
        // registration and keyboard request in onResume.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        requireActivity().unregisterReceiver(smsReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Registering with SmsRetriever.SEND_PERMISSION limits delivery to broadcasters holding
        // that permission, and startSmsUserConsent(null) then waits for an SMS from any sender.
        requireActivity().registerReceiver(
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
        SmsRetriever.getClient(requireContext()).startSmsUserConsent(null)
        binding.codeInput.editText.requestFocus()
        // Posting defers showing the keyboard to a later pass of the UI thread, after the focus
        // request above.
        binding.codeInput.post { binding.codeInput.showKeyBoard() }
    }

    /**
     * Entering a code does nothing on its own here; submission waits for the editor action, the
     * button or a long press.
     */
    override fun onCodeEntered(code: String) {}

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only a successful consent result with data is used. A denied consent, or a message
            // with no 8-character token, leaves the field unchanged and submits nothing.
            20 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                val otpCode = extractOtpCode(message ?: "")
                otpCode?.let {
                    val codeInputView = binding.codeInput
                    // If the input is already laid out, the code is animated in at once. Otherwise
                    // a one-shot layout listener, which removes itself before acting, does the
                    // same after the next layout.
                    if (ViewCompat.isLaidOut(codeInputView) && !codeInputView.isLayoutRequested) {
                        animateInView(this)
                        binding.codeInput.setText(it)
                    } else {
                        codeInputView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                view.removeOnLayoutChangeListener(this)
                                animateInView(this@BaseVerifyOtpFragment)
                                binding.codeInput.setText(it)
                            }
                        })
                    }
                }
            }
        }
    }
}
