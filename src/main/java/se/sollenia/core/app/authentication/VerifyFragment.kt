package se.sollenia.core.app.authentication

import android.content.Context
import androidx.core.os.bundleOf
import app.di.AppComponent
import app.util.BaseFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.OtpStatusData

/**
 * The screen a login opens when its answer says the BankID must be verified first (written from
 * its callers: the login listeners open it, the dialog listeners read it).
 */
class VerifyFragment : BaseFragment() {

    lateinit var sebPreferences: SebPreferences

    /** 0 verifies by SMS, any other value by Digipass. */
    var verificationType = 0

    /** Where the login's one-time-code verification stands; not parcelable, so kept beside the arguments. */
    var otpStatusData: OtpStatusData? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (BaseApplication.getComponentFrom(context) as AppComponent).injectVerifyFragment(this)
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
