package injection

import androidx.fragment.app.Fragment
import modules.EInvoiceModule

/** The parts of a screen's graph that come from the screen itself (KycWebFragment.onAttach). */
class ComponentHolder(private val fragment: Fragment) {
    /** The KYC questionnaire's answer handling, acting on the questionnaire's screen. */
    fun kycComponent() = EInvoiceModule(fragment)
}

fun Fragment.componentHolder() = ComponentHolder(this)
