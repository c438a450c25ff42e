package se.sollenia.core.app.authentication

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.auth.AuthServiceListener
import app.di.AppComponent
import app.util.BaseFragment
import app.util.ErrorDialogs
import se.sollenia.common.util.AppliFormatter
import se.sollenia.common.util.AppliType
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.OtpStatusData
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.ungdom.R

/**
 * The screen a login opens when its answer says the BankID must be verified first (written from
 * its callers: the login listeners open it, the dialog listeners read it). It shows the Digipass
 * challenge that came with the answer and sends the Digipass's code; or it opens the SMS code screen.
 */
class VerifyFragment : BaseFragment(R.layout.fragment_verify) {

    lateinit var sebPreferences: SebPreferences

    /** 0 verifies by SMS, any other value by Digipass. */
    var verificationType = 0

    /** Where the login's one-time-code verification stands; not parcelable, so kept beside the arguments. */
    var otpStatusData: OtpStatusData? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (BaseApplication.getComponentFrom(context) as AppComponent).injectVerifyFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The login hands the challenge as orderRef and its reference as username.
        view.findViewById<TextView>(R.id.verifyChallenge).text = AppliFormatter.format(
            requireContext(), AppliType.APPLI_2, requireArguments().getString("orderRef"), requireArguments().getString("username"))
        view.findViewById<View>(R.id.verifyButton).setOnClickListener {
            verificationType = 1
            (activity as? LockableActivity)?.authServiceFragment?.authenticate(
                null, view.findViewById<TextView>(R.id.verifyCode).text.toString(), SebLoginMethod.mbidDpVerification,
                AuthServiceFragment.AuthIntent.VERIFY_BANK_ID, sebPreferences.customerType, object : AuthServiceListener {
                    // A wrong code: the challenge asked anew comes as the password, and its code is the one to give.
                    override fun onLoginError(personalNumber: String?, password: String?, error: MasError?) {
                        view.findViewById<TextView>(R.id.verifyChallenge).text = AppliFormatter.format(
                            requireContext(), AppliType.APPLI_2, password, requireArguments().getString("username"))
                    }
                })
        }
        view.findViewById<View>(R.id.verifySmsButton).setOnClickListener {
            verificationType = 0
            ErrorDialogs.showMessageDialog(activity, VerifyBankIdOtpFragment(), getString(R.string.fragment_verify_sms_otp_title), false)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(username: String?, bankId: String?, orderRef: String?, otpStatusData: OtpStatusData?) =
            VerifyFragment().apply {
                arguments = bundleOf("username" to username, "bankid" to bankId, "orderRef" to orderRef)
                this.otpStatusData = otpStatusData
            }
    }
}
